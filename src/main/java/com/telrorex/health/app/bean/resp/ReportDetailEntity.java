/*
 * Holds the fields of one service report, with a getter and a setter for each and no other logic
 * apart from the hasMoreData override. Every field is a String except serviceRecordTag, which is a
 * list of TagEntity, so any time, age or state value must be parsed by whoever reads it. Unlike
 * QueryPayResult it is not Parcelable and has no toString, so it cannot be put into a Parcel as is
 * and prints with the default object form.
 */
package com.telrorex.health.app.bean.resp;

import com.telrorex.health.app.bean.TagEntity;
import com.telrorex.health.net.result.AbsBaseNetData;

import java.util.ArrayList;

public class ReportDetailEntity extends AbsBaseNetData {

    private String serviceTime;
    private String productName;
    private String serviceName;
    private String serviceSex;
    /**
     * serviceA, serviceP and serviceC are separate strings; nothing here joins them with
     * serviceAddr, buildName or houseNumber.
     */
    private String serviceA;
    private String serviceState;
    private String nurseName;
    private String serviceAddr;
    private String buildName;
    /**
     * Age is a string, so any numeric check or sorting needs parsing first.
     */
    private String serviceAge;
    private String serviceP;
    private String houseNumber;
    private String serviceC;
    /**
     * May be null when unset; the getter returns the stored list itself, so a caller that modifies
     * it changes this object.
     */
    private ArrayList<TagEntity> serviceRecordTag;
    /**
     * Stored independently of the other address fields; setting it does not update them, nor the
     * reverse.
     */
    private String detailAddress;

    public String getBuildName() {
        return buildName;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public String getNurseName() {
        return nurseName;
    }

    public String getProductName() {
        return productName;
    }

    public String getServiceA() {
        return serviceA;
    }

    public String getServiceAddr() {
        return serviceAddr;
    }

    public String getServiceAge() {
        return serviceAge;
    }

    public String getServiceC() {
        return serviceC;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getServiceP() {
        return serviceP;
    }

    public ArrayList<TagEntity> getServiceRecordTag() {
        return serviceRecordTag;
    }

    public String getServiceSex() {
        return serviceSex;
    }

    public String getServiceState() {
        return serviceState;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setBuildName(String buildName) {
        this.buildName = buildName;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public void setNurseName(String nurseName) {
        this.nurseName = nurseName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setServiceA(String serviceA) {
        this.serviceA = serviceA;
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

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setServiceP(String serviceP) {
        this.serviceP = serviceP;
    }

    public void setServiceRecordTag(ArrayList<TagEntity> serviceRecordTag) {
        this.serviceRecordTag = serviceRecordTag;
    }

    public void setServiceSex(String serviceSex) {
        this.serviceSex = serviceSex;
    }

    public void setServiceState(String serviceState) {
        this.serviceState = serviceState;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    /**
     * Constant false for every instance, whatever the field values are.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }
}
