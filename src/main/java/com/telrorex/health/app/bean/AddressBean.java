/*
 * Holds a serializable service address: province, city and district identifiers, street detail,
 * district and city codes, building, room, and coordinates kept as strings. Values are set only
 * through the constructor.
 */
package com.telrorex.health.app.bean;

import java.io.Serializable;

/**
 * Every field is private and has only a getter, so once built an instance does not change.
 */
public class AddressBean implements Serializable {

    private String serviceP;//省id
    private String serviceC;//市id
    private String serviceA;//区
    private String serviceAddr;//具体地址
    private String serviceACode;//区编码
    private String cityCode;//城市编码
    private String buildName;//小区名
    private String houseNumber;//室
    private String lng;//经度
    private String lat;//纬度


    /**
     * The constructor takes longitude before latitude, and each value is assigned to the field
     * with the same name.
     */
    public AddressBean(String serviceP, String serviceC, String serviceA, String serviceAddr, String serviceACode,String cityCode, String buildName, String houseNumber, String lng, String lat) {
        this.serviceP = serviceP;
        this.serviceC = serviceC;
        this.serviceA = serviceA;
        this.serviceAddr = serviceAddr;
        this.serviceACode = serviceACode;
        this.cityCode = cityCode;
        this.buildName = buildName;
        this.houseNumber = houseNumber;
        this.lat = lat;
        this.lng = lng;
    }

    public String getBuildName() {
        return buildName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getServiceA() {
        return serviceA;
    }

    public String getServiceACode() {
        return serviceACode;
    }

    public String getServiceAddr() {
        return serviceAddr;
    }

    public String getServiceC() {
        return serviceC;
    }

    public String getServiceP() {
        return serviceP;
    }


    @Override
    public String toString() {
        // The string lists all ten fields in declaration order, with each value in single quotes.
        // A null field shows as 'null'.
        return "AddressBean{" +
                "serviceP='" + serviceP + '\'' +
                ", serviceC='" + serviceC + '\'' +
                ", serviceA='" + serviceA + '\'' +
                ", serviceAddr='" + serviceAddr + '\'' +
                ", serviceACode='" + serviceACode + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", buildName='" + buildName + '\'' +
                ", houseNumber='" + houseNumber + '\'' +
                ", lng='" + lng + '\'' +
                ", lat='" + lat + '\'' +
                '}';
    }
}
