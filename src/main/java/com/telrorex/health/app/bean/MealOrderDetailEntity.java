/*
 * Holds the details of one meal order as received through the network result base type: order,
 * product and price text, service time and term, the diner's name and age, a contact number,
 * address parts, coordinates and a list of MealEntity items. Every value except that list is kept
 * as a String, so nothing is parsed or checked here, and callers convert amounts, times and
 * coordinates themselves. Fields are set and read through plain accessors, hasMoreData is fixed at
 * false, and toString joins most fields into one line for logging.
 */
package com.telrorex.health.app.bean;

import com.telrorex.health.net.result.AbsBaseNetData;

import java.util.ArrayList;

public class MealOrderDetailEntity extends AbsBaseNetData {
    /**
     * Null until setOrderNo is called, since no constructor fills any field.
     */
    private String orderNo;

    private String productCode;

    private String productName;

    /**
     * Amount as text, e.g. "12.50"; nothing here parses it, so a caller doing arithmetic must
     * convert it and handle null or non-numeric text itself.
     */
    private String payAmt;

    /**
     * Service start time as free text in whatever format the sender supplies; serviceEndTime
     * further down is kept just as independently, with no check that it comes later.
     */
    private String serviceTime;

    private String nurseServiceTime;

    /**
     * serviceTerm and serviceUnit are stored separately as text; nothing here combines or
     * validates them.
     */
    private String serviceTerm;

    private String serviceUnit;

    private String serviceP;

    private String serviceC;

    private String serviceA;

    private String serviceAddr;

    /**
     * orderTime and expireTime are both text, so any comparison against the current time happens
     * outside this class.
     */
    private String orderTime;

    private String expireTime;

    /**
     * Payment status kept as a String, so callers compare it by text rather than by a fixed set of
     * values.
     */
    private String payStatus;

    private String mealType;

    private String dietUserName;

    private String dietUserAge;

    /**
     * Held apart from payAmt; the two are never compared or reconciled here.
     */
    private String productPrice;

    private String orderChannel;

    private String serviceEndTime;

    private String connectMobile;

    private String buildName;

    private String houseNumber;

    /**
     * lng and lat are text; converting them to numbers, and handling null, is left to callers.
     */
    private String lng;

    private String lat;

    private String detailAddress;

    private String detailState;

    /**
     * The only field that is not a String, and, with detailAddress and detailState, one of the
     * three fields left out of toString.
     */
    private ArrayList<MealEntity> cookBookList;

    public String getBuildName() {
        return buildName;
    }

    public String getConnectMobile() {
        return connectMobile;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object; null
     * until setCookBookList is called.
     */
    public ArrayList<MealEntity> getCookBookList() {
        return cookBookList;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public String getDetailState() {
        return detailState;
    }

    public String getDietUserAge() {
        return dietUserAge;
    }

    public String getDietUserName() {
        return dietUserName;
    }

    public String getExpireTime() {
        return expireTime;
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

    public String getMealType() {
        return mealType;
    }

    public String getNurseServiceTime() {
        return nurseServiceTime;
    }

    public String getOrderChannel() {
        return orderChannel;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getPayAmt() {
        return payAmt;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getServiceA() {
        return serviceA;
    }

    public String getServiceAddr() {
        return serviceAddr;
    }

    public String getServiceC() {
        return serviceC;
    }

    public String getServiceEndTime() {
        return serviceEndTime;
    }

    public String getServiceP() {
        return serviceP;
    }

    public String getServiceTerm() {
        return serviceTerm;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public String getServiceUnit() {
        return serviceUnit;
    }

    /**
     * Returns a fixed false no matter what the fields hold.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }

    public void setBuildName(String buildName) {
        this.buildName = buildName;
    }

    public void setConnectMobile(String connectMobile) {
        this.connectMobile = connectMobile;
    }

    /**
     * Keeps the caller's list reference rather than copying it, so the caller and this object
     * share one list afterwards.
     */
    public void setCookBookList(ArrayList<MealEntity> cookBookList) {
        this.cookBookList = cookBookList;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public void setDetailState(String detailState) {
        this.detailState = detailState;
    }

    public void setDietUserAge(String dietUserAge) {
        this.dietUserAge = dietUserAge;
    }

    public void setDietUserName(String dietUserName) {
        this.dietUserName = dietUserName;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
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

    public void setMealType(String mealType) {
        this.mealType = mealType;
    }

    public void setNurseServiceTime(String nurseServiceTime) {
        this.nurseServiceTime = nurseServiceTime;
    }

    public void setOrderChannel(String orderChannel) {
        this.orderChannel = orderChannel;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setPayAmt(String payAmt) {
        this.payAmt = payAmt;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public void setServiceA(String serviceA) {
        this.serviceA = serviceA;
    }

    public void setServiceAddr(String serviceAddr) {
        this.serviceAddr = serviceAddr;
    }

    public void setServiceC(String serviceC) {
        this.serviceC = serviceC;
    }

    public void setServiceEndTime(String serviceEndTime) {
        this.serviceEndTime = serviceEndTime;
    }

    public void setServiceP(String serviceP) {
        this.serviceP = serviceP;
    }

    public void setServiceTerm(String serviceTerm) {
        this.serviceTerm = serviceTerm;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public void setServiceUnit(String serviceUnit) {
        this.serviceUnit = serviceUnit;
    }

    /**
     * Each String field prints quoted, and a null one prints as 'null' through string
     * concatenation, e.g. orderNo='null'; the list, detailAddress and detailState do not appear.
     */
    @Override
    public String toString() {
        return "MealOrderDetailEntity{" +
                "orderNo='" + orderNo + '\'' +
                ", productCode='" + productCode + '\'' +
                ", productName='" + productName + '\'' +
                ", payAmt='" + payAmt + '\'' +
                ", serviceTime='" + serviceTime + '\'' +
                ", nurseServiceTime='" + nurseServiceTime + '\'' +
                ", serviceTerm='" + serviceTerm + '\'' +
                ", serviceUnit='" + serviceUnit + '\'' +
                ", serviceP='" + serviceP + '\'' +
                ", serviceC='" + serviceC + '\'' +
                ", serviceA='" + serviceA + '\'' +
                ", serviceAddr='" + serviceAddr + '\'' +
                ", orderTime='" + orderTime + '\'' +
                ", expireTime='" + expireTime + '\'' +
                ", payStatus='" + payStatus + '\'' +
                ", mealType='" + mealType + '\'' +
                ", dietUserName='" + dietUserName + '\'' +
                ", dietUserAge='" + dietUserAge + '\'' +
                ", productPrice='" + productPrice + '\'' +
                ", orderChannel='" + orderChannel + '\'' +
                ", serviceEndTime='" + serviceEndTime + '\'' +
                ", connectMobile='" + connectMobile + '\'' +
                ", buildName='" + buildName + '\'' +
                ", houseNumber='" + houseNumber + '\'' +
                ", lng='" + lng + '\'' +
                ", lat='" + lat + '\'' +
                '}';
    }
}
