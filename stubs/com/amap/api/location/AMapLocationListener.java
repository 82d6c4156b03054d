/* Stand-in for AMapLocationListener of the AMap location SDK (com.amap.api.location, not served): told each
 * location report, or error, of an AMapLocationClient. */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
