/* Stand-in for AMapLocationClientOption of the AMap location SDK (com.amap.api.location, not served): how an
 * AMapLocationClient locates. */
package com.amap.api.location;

/**
 * Only Hight_Accuracy exists here, unlike the AMap SDK, which also has Battery_Saving and
 * Device_Sensors.
 */
public class AMapLocationClientOption {

    /**
     * Positioning mode; this device has one source, so every mode reports the same.
     */
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        this.locationMode = mode;
        return this;
    }
}
