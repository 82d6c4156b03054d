/*
 * Holds one city entry as public cityCode and cityName strings plus a mutable isChecked flag,
 * which defaults to false.
 */
package com.telrorex.health.app.bean.resp;

public class CityServiceEntity {

    public String cityCode;
    public String cityName;
    public boolean isChecked;

    @Override
    public String toString() {
        return "CityServiceEntity{" +
                "cityCode='" + cityCode + '\'' +
                ", cityName='" + cityName + '\'' +
                ", isChecked=" + isChecked +
                '}';
    }
}
