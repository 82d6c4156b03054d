/* Stand-in for AMapLocation of the AMap location SDK (com.amap.api.location, not served): a location report of
 * an AMapLocationClient: an android.location.Location with the address of the place, or an error code (not 0)
 * and its error info when no location could be had. */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    public static final int LOCATION_SUCCESS = 0;
    /**
     * No location source gave a position.
     */
    public static final int ERROR_CODE_FAILURE_LOCATION = 4;

    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";
    private String city = "";
    private String cityCode = "";
    private String adCode = "";
    private String address = "";
    private String aoiName = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Name of the area of interest (estate, campus, park...) the position lies in.
     */
    public String getAoiName() {
        return aoiName;
    }

    void setError(int errorCode, String errorInfo) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    void setAddress(String city, String cityCode, String adCode, String address, String aoiName) {
        this.city = city;
        this.cityCode = cityCode;
        this.adCode = adCode;
        this.address = address;
        this.aoiName = aoiName;
    }

    @Override
    public String toString() {
        if (errorCode != LOCATION_SUCCESS) {
            return "AMapLocation{errorCode=" + errorCode + ", errorInfo=" + errorInfo + "}";
        }
        return "AMapLocation{latitude=" + getLatitude() + ", longitude=" + getLongitude() + ", city=" + city
                + ", cityCode=" + cityCode + ", adCode=" + adCode
                + ", address=" + address + ", aoiName=" + aoiName + "}";
    }
}
