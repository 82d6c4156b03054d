/* Stand-in for AMapLocationClientOption of the AMap location SDK (com.amap.api.location, not served): how an
 * AMapLocationClient reports: once or every interval, with or without the address. */
package com.amap.api.location;

public class AMapLocationClientOption {

    /**
     * Positioning mode; this device has one source, so every mode reports the same.
     */
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private boolean onceLocation;
    private long interval = 2000;
    private boolean needAddress = true;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        this.locationMode = mode;
        return this;
    }

    /**
     * true: one report per startLocation; false (default): a report every interval until
     * stopLocation.
     */
    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }

    /**
     * Milliseconds between reports when not once; 2000 by default.
     */
    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    /**
     * Whether reports carry the address (province, city, district, address...); true by default.
     */
    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }
}
