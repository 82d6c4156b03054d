/* Stand-in for PoiItem of the AMap search SDK (com.amap.api.services, not served): one place found by a
 * PoiSearch: its name (title), address (snippet), point and the province, city and district it lies in. */
package com.amap.api.services.core;

public class PoiItem {

    private final LatLonPoint latLonPoint;
    private final String title;
    private final String snippet;
    private final String typeDes;
    private final String provinceName;
    private final String provinceCode;
    private final String cityName;
    private final String cityCode;
    private final String adName;
    private final String adCode;
    private final String businessArea;

    /**
     * The AMap PoiItem is made from an id, point, title and snippet; this stub takes every field
     * at once and has no id.
     */
    public PoiItem(LatLonPoint latLonPoint, String title, String snippet, String typeDes,
                   String provinceName, String provinceCode, String cityName, String cityCode,
                   String adName, String adCode, String businessArea) {
        this.latLonPoint = latLonPoint;
        this.title = title;
        this.snippet = snippet;
        this.typeDes = typeDes;
        this.provinceName = provinceName;
        this.provinceCode = provinceCode;
        this.cityName = cityName;
        this.cityCode = cityCode;
        this.adName = adName;
        this.adCode = adCode;
        this.businessArea = businessArea;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The place's address.
     */
    public String getSnippet() {
        return snippet;
    }

    /**
     * The place's category, e.g. 医疗保健服务.
     */
    public String getTypeDes() {
        return typeDes;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    /**
     * The district's name.
     */
    public String getAdName() {
        return adName;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getBusinessArea() {
        return businessArea;
    }

    @Override
    public String toString() {
        return title;
    }
}
