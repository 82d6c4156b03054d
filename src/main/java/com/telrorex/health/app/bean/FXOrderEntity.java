/*
 * Holds the fields of one order as a mutable bean: strings for identity, product, service person,
 * address, timing, delivery and amounts, booleans for payment options, and a list of FXSpecEntity
 * items. Each string field starts null and each boolean starts false, and they change only through
 * their setters. The exception is incrServiceList, which code in the same package can also assign
 * directly. toString joins most, but not all, of the fields into one line.
 */
package com.telrorex.health.app.bean;

import com.telrorex.health.app.bean.resp.FXHomeDetailEntity;

import java.util.List;

/**
 * 订单实体类
 */
public class FXOrderEntity {

    /**
     * Order identifier kept as text with no format or presence check, so it stays null until
     * setOrderNo is called.
     */
    private String orderNo;

    private String productCode;

    private String productName;

    /**
     * The order state is a raw string, and this class defines no allowed values, so any comparison
     * against known states happens in the code that reads it.
     */
    private String detailState;

    /**
     * serviceTime, serviceTerm and serviceUnit are independent strings, and setting one never
     * updates the others.
     */
    private String serviceTime;

    private String serviceTerm;

    private String serviceUnit;

    private String serviceName;

    private String serviceSex;

    private String serviceAge;

    /**
     * serviceP, serviceC and serviceA are stored and printed exactly as given. Unlike
     * HealthArchServerEntity, this class has no matching code fields for them.
     */
    private String serviceP;

    private String serviceC;

    private String serviceA;

    private String serviceAddr;

    private String orderTime;

    private String expireTime;

    private String remarks;

    /**
     * The amount is a String, so callers must parse it before any arithmetic; this class neither
     * parses nor validates it.
     */
    private String payAmt;

    private String buildName;

    private String houseNumber;

    private String mealType;

    /**
     * dietUserName and dietUserAge are held separately from serviceName and serviceAge, and
     * nothing here copies one pair into the other.
     */
    private String dietUserName;

    private String dietUserAge;

    private String productType;

    /**
     * Held as plain text, and nothing in this class links it to any other entity.
     */
    private String nurseId;

    private String detailAddress;

    /**
     * orderDateWeek and serviceDateWeek are separate fields, and neither is derived from orderTime
     * or serviceTime here.
     */
    private String orderDateWeek;

    private String specDesc;

    private String specCode;

    private String orderType;

    /**
     * deliveryNo, deliveryInfo and deliveryStatus are plain strings that can each be set on its
     * own, so a status can exist without a number.
     */
    private String deliveryNo;

    private String deliveryInfo;

    private String deliveryStatus;

    /**
     * number is a separate string from orderNo, and the two are never compared or derived from
     * each other in this class.
     */
    private String number;

    private String receiverName;

    /**
     * The payment flags are primitives, so an order built without setting them reports false for
     * every option rather than null.
     */
    private boolean canUseCardPay;

    private boolean canUseWxPay;

    private boolean canUseAliPay;

    /**
     * payType is set independently of the canUse flags, and nothing here checks that the chosen
     * type is one the flags allow.
     */
    private String payType;

    /**
     * Also a primitive that defaults to false. It has accessors but is left out of toString.
     */
    private boolean canUseVisitPay; //上门支付

    /**
     * This field is package-private, unlike the others, so classes in com.telrorex.health.app.bean
     * can read or replace it without the accessors. It stays null until set.
     */
    List<FXHomeDetailEntity.FXSpecEntity> incrServiceList; //增值服务


    /**
     * Kept as text like payAmt and not included in the toString output.
     */
    private String specPrice;

    private String serviceDateWeek;

    public String getSpecPrice() {
        return specPrice;
    }

    public void setSpecPrice(String specPrice) {
        this.specPrice = specPrice;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getServiceDateWeek() {
        return serviceDateWeek;
    }

    public void setServiceDateWeek(String serviceDateWeek) {
        this.serviceDateWeek = serviceDateWeek;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * order. It may be null.
     */
    public List<FXHomeDetailEntity.FXSpecEntity> getIncrServiceList() {
        return incrServiceList;
    }

    /**
     * Keeps the caller's list reference as it is, so later changes to that list remain visible
     * through getIncrServiceList.
     */
    public void setIncrServiceList(List<FXHomeDetailEntity.FXSpecEntity> incrServiceList) {
        this.incrServiceList = incrServiceList;
    }

    /**
     * Boolean getters use the is prefix, so the JavaBean property name stays canUseVisitPay.
     */
    public boolean isCanUseVisitPay() {
        return canUseVisitPay;
    }

    public void setCanUseVisitPay(boolean canUseVisitPay) {
        this.canUseVisitPay = canUseVisitPay;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getDeliveryNo() {
        return deliveryNo;
    }

    public void setDeliveryNo(String deliveryNo) {
        this.deliveryNo = deliveryNo;
    }

    public String getDeliveryInfo() {
        return deliveryInfo;
    }

    public void setDeliveryInfo(String deliveryInfo) {
        this.deliveryInfo = deliveryInfo;
    }

    public String getDeliveryStatus() {
        return deliveryStatus;
    }

    public void setDeliveryStatus(String deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getSpecDesc() {
        return specDesc;
    }

    public void setSpecDesc(String specDesc) {
        this.specDesc = specDesc;
    }

    public String getSpecCode() {
        return specCode;
    }

    public void setSpecCode(String specCode) {
        this.specCode = specCode;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getOrderDateWeek() {
        return orderDateWeek;
    }

    public void setOrderDateWeek(String orderDateWeek) {
        this.orderDateWeek = orderDateWeek;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public String getBuildName() {
        return buildName;
    }

    public void setBuildName(String buildName) {
        this.buildName = buildName;
    }

    public String getNurseId() {
        return nurseId;
    }

    public void setNurseId(String nurseId) {
        this.nurseId = nurseId;
    }

    public String getMealType() {
        return mealType;
    }

    public void setMealType(String mealType) {
        this.mealType = mealType;
    }

    public String getDietUserName() {
        return dietUserName;
    }

    public void setDietUserName(String dietUserName) {
        this.dietUserName = dietUserName;
    }

    public String getDietUserAge() {
        return dietUserAge;
    }

    public void setDietUserAge(String dietUserAge) {
        this.dietUserAge = dietUserAge;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getPayAmt() {
        return payAmt;
    }

    public void setPayAmt(String payAmt) {
        this.payAmt = payAmt;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getDetailState() {
        return detailState;
    }

    public void setDetailState(String detailState) {
        this.detailState = detailState;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public String getServiceTerm() {
        return serviceTerm;
    }

    public void setServiceTerm(String serviceTerm) {
        this.serviceTerm = serviceTerm;
    }

    public String getServiceUnit() {
        return serviceUnit;
    }

    public void setServiceUnit(String serviceUnit) {
        this.serviceUnit = serviceUnit;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceSex() {
        return serviceSex;
    }

    public void setServiceSex(String serviceSex) {
        this.serviceSex = serviceSex;
    }

    public String getServiceAge() {
        return serviceAge;
    }

    public void setServiceAge(String serviceAge) {
        this.serviceAge = serviceAge;
    }

    public String getServiceP() {
        return serviceP;
    }

    public void setServiceP(String serviceP) {
        this.serviceP = serviceP;
    }

    public String getServiceC() {
        return serviceC;
    }

    public void setServiceC(String serviceC) {
        this.serviceC = serviceC;
    }

    public String getServiceA() {
        return serviceA;
    }

    public void setServiceA(String serviceA) {
        this.serviceA = serviceA;
    }

    public String getServiceAddr() {
        return serviceAddr;
    }

    public void setServiceAddr(String serviceAddr) {
        this.serviceAddr = serviceAddr;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public boolean isCanUseCardPay() {
        return canUseCardPay;
    }

    public void setCanUseCardPay(boolean canUseCardPay) {
        this.canUseCardPay = canUseCardPay;
    }

    public boolean isCanUseWxPay() {
        return canUseWxPay;
    }

    public void setCanUseWxPay(boolean canUseWxPay) {
        this.canUseWxPay = canUseWxPay;
    }

    public boolean isCanUseAliPay() {
        return canUseAliPay;
    }

    public void setCanUseAliPay(boolean canUseAliPay) {
        this.canUseAliPay = canUseAliPay;
    }


    /**
     * Builds one line that starts with OrderEntity{ and lists the fields in order from orderNo to
     * canUseAliPay. payType, canUseVisitPay, incrServiceList, specPrice and serviceDateWeek are
     * not printed. Each string value is wrapped in single quotes, so a null value appears as
     * 'null'.
     */
    @Override
    public String toString() {
        // Example: with only orderNo set to A1 and canUseWxPay set to true, the result begins
        // OrderEntity{orderNo='A1', productCode='null' and ends canUseCardPay=false,
        // canUseWxPay=true, canUseAliPay=false}.
        return "OrderEntity{" +
                "orderNo='" + orderNo + '\'' +
                ", productCode='" + productCode + '\'' +
                ", productName='" + productName + '\'' +
                ", detailState='" + detailState + '\'' +
                ", serviceTime='" + serviceTime + '\'' +
                ", serviceTerm='" + serviceTerm + '\'' +
                ", serviceUnit='" + serviceUnit + '\'' +
                ", serviceName='" + serviceName + '\'' +
                ", serviceSex='" + serviceSex + '\'' +
                ", serviceAge='" + serviceAge + '\'' +
                ", serviceP='" + serviceP + '\'' +
                ", serviceC='" + serviceC + '\'' +
                ", serviceA='" + serviceA + '\'' +
                ", serviceAddr='" + serviceAddr + '\'' +
                ", orderTime='" + orderTime + '\'' +
                ", expireTime='" + expireTime + '\'' +
                ", remarks='" + remarks + '\'' +
                ", payAmt='" + payAmt + '\'' +
                ", buildName='" + buildName + '\'' +
                ", houseNumber='" + houseNumber + '\'' +
                ", mealType='" + mealType + '\'' +
                ", dietUserName='" + dietUserName + '\'' +
                ", dietUserAge='" + dietUserAge + '\'' +
                ", productType='" + productType + '\'' +
                ", nurseId='" + nurseId + '\'' +
                ", detailAddress='" + detailAddress + '\'' +
                ", orderDateWeek='" + orderDateWeek + '\'' +
                ", specDesc='" + specDesc + '\'' +
                ", specCode='" + specCode + '\'' +
                ", orderType='" + orderType + '\'' +
                ", deliveryNo='" + deliveryNo + '\'' +
                ", deliveryInfo='" + deliveryInfo + '\'' +
                ", deliveryStatus='" + deliveryStatus + '\'' +
                ", number='" + number + '\'' +
                ", receiverName='" + receiverName + '\'' +
                ", canUseCardPay=" + canUseCardPay +
                ", canUseWxPay=" + canUseWxPay +
                ", canUseAliPay=" + canUseAliPay +
                '}';
    }
}
