/*
 * Describes the person a service is booked for: name, age, sex, contact name and mobile, a region
 * held in serviceP, serviceC and serviceA, a street address, building, house number and
 * coordinates. Every field is private with a plain getter and setter, and the class is
 * Serializable. ReservationEntity extends it to add booking details. The isSelected flag holds a
 * selection state and is kept out of Gson output.
 */
package com.telrorex.health.app.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class ServiceObjectEntity implements Serializable {
    private String buildName;
    private String connectMobile;
    private String connectName;
    private String houseNumber;
    /**
     * Latitude and longitude are plain strings; nothing here parses or range-checks them, so
     * callers must convert them before using them as numbers.
     */
    private String lat;
    private String lng;
    /**
     * Gson honours Expose only when it is built with excludeFieldsWithoutExposeAnnotation. In that
     * mode this flag can be read from JSON but is never written, and fields without Expose are
     * skipped entirely. Because the field is not transient, Java serialization still includes it.
     */
    @Expose(serialize = false)
    private boolean isSelected;
    private String serviceA;
    /**
     * serviceA and serviceC each carry a code field; serviceP has none in this class.
     */
    private String serviceACode;
    private String serviceAddr;
    private String serviceAge;
    private String serviceC;
    private String serviceCCode;
    private String serviceName;
    private String serviceP;
    private String serviceSex;
    private String serviceUid;

    public String getBuildName() {
        return this.buildName;
    }

    public String getConnectMobile() {
        return this.connectMobile;
    }

    public String getConnectName() {
        return this.connectName;
    }

    public String getHouseNumber() {
        return this.houseNumber;
    }

    public String getLat() {
        return this.lat;
    }

    public String getLng() {
        return this.lng;
    }

    public String getServiceA() {
        return this.serviceA;
    }

    public String getServiceACode() {
        return this.serviceACode;
    }

    public String getServiceAddr() {
        return this.serviceAddr;
    }

    public String getServiceAge() {
        return this.serviceAge;
    }

    public String getServiceC() {
        return this.serviceC;
    }

    public String getServiceCCode() {
        return this.serviceCCode;
    }

    public String getServiceName() {
        return this.serviceName;
    }

    public String getServiceP() {
        return this.serviceP;
    }

    public String getServiceSex() {
        return this.serviceSex;
    }

    public String getServiceUid() {
        return this.serviceUid;
    }

    /**
     * Named isSelected rather than getIsSelected, so bean-style tools pair it with setSelected as
     * a property called selected.
     */
    public boolean isSelected() {
        return this.isSelected;
    }

    public void setBuildName(String buildName) {
        this.buildName = buildName;
    }

    public void setConnectMobile(String connectMobile) {
        this.connectMobile = connectMobile;
    }

    public void setConnectName(String connectName) {
        this.connectName = connectName;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    public void setServiceA(String serviceA) {
        this.serviceA = serviceA;
    }

    public void setServiceACode(String serviceACode) {
        this.serviceACode = serviceACode;
    }

    public void setServiceAddr(String serviceAddr) {
        this.serviceAddr = serviceAddr;
    }

    public void setServiceAge(String serviceAge) {
        this.serviceAge = serviceAge;
    }

    public void setServiceC(String serviceC) {
        this.serviceC = serviceC;
    }

    public void setServiceCCode(String serviceCCode) {
        this.serviceCCode = serviceCCode;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setServiceP(String serviceP) {
        this.serviceP = serviceP;
    }

    public void setServiceSex(String serviceSex) {
        this.serviceSex = serviceSex;
    }

    public void setServiceUid(String serviceUid) {
        this.serviceUid = serviceUid;
    }

    /**
     * Omits isSelected and both code fields, so two objects that print the same text may still
     * differ in selection or codes.
     */
    public String toString() {
        return "ServiceObjectEntity{serviceUid='" + this.serviceUid + '\'' + ", serviceName='" + this.serviceName + '\'' + ", serviceP='" + this.serviceP + '\'' + ", serviceC='" + this.serviceC + '\'' + ", serviceA='" + this.serviceA + '\'' + ", serviceAddr='" + this.serviceAddr + '\'' + ", buildName='" + this.buildName + '\'' + ", houseNumber='" + this.houseNumber + '\'' + ", connectName='" + this.connectName + '\'' + ", connectMobile='" + this.connectMobile + '\'' + ", serviceAge='" + this.serviceAge + '\'' + ", serviceSex='" + this.serviceSex + '\'' + ", lng='" + this.lng + '\'' + ", lat='" + this.lat + '\'' + '}';
    }
}
