/*
 * Holds one address search result as twelve public strings: province and city names with their
 * codes, adName and adCode, a title, snippet and detail text, a business area, and latitude and
 * longitude kept as text.
 */
package com.telrorex.health.app.bean;

import java.io.Serializable;

public class SearchAddressEntity implements Serializable {
    public String adCode;
    public String adName;
    public String businessArea;
    public String cityCode;
    public String cityName;
    public String detail;
    public String latitude;
    public String longitude;
    public String provinceCode;
    public String provinceName;
    public String snippet;
    public String title;

    /**
     * Leaves every field null, for callers that assign the fields one by one.
     */
    public SearchAddressEntity() {
    }

    /**
     * The parameter order differs from the field order, and all twelve parameters are Strings, so
     * swapping two arguments still compiles. For example, latitude must come eighth and longitude
     * ninth.
     */
    public SearchAddressEntity(String provinceName, String cityName, String adName, String adCode, String snippet, String title, String detail, String latitude, String longitude, String cityCode, String provinceCode, String businessArea) {
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.adName = adName;
        this.adCode = adCode;
        this.snippet = snippet;
        this.title = title;
        this.detail = detail;
        this.latitude = latitude;
        this.longitude = longitude;
        this.cityCode = cityCode;
        this.provinceCode = provinceCode;
        this.businessArea = businessArea;
    }

    public String toString() {
        return "SearchAddressEntity{adName='" + this.adName + '\'' + ", adCode='" + this.adCode + '\'' + ", snippet='" + this.snippet + '\'' + ", title='" + this.title + '\'' + ", cityName='" + this.cityName + '\'' + ", cityCode='" + this.cityCode + '\'' + ", provinceName='" + this.provinceName + '\'' + ", provinceCode='" + this.provinceCode + '\'' + ", businessArea='" + this.businessArea + '\'' + ", latitude='" + this.latitude + '\'' + ", longitude='" + this.longitude + '\'' + ", detail='" + this.detail + '\'' + '}';
    }
}
