/*
 * Holds the city name and city code of one location result, with a toString that prints both.
 */
package com.telrorex.map.bean;

/**
 * 定位结果
 */
public class LocationEntity {

    /**
     * 城市名称
     */
    public String city;

    /**
     * 城市编码
     */
    public String cityCode;

    public LocationEntity(String city, String cityCode) {
        this.city = city;
        this.cityCode = cityCode;
    }

    @Override
    public String toString() {
        return "LocationEntity{city='" + city + "', cityCode='" + cityCode + "'}";
    }
}
