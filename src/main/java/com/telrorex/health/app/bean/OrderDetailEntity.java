/*
 * Carries the full detail of one service order as received through the network result base type:
 * order, product and spec identifiers, prices, nurse, the person served, contact and address
 * parts, cancellation data, delivery details and which payment methods are allowed. Most values
 * are Strings that are stored and returned unchanged, with no parsing or checks. The fields from
 * isRegister through canUseVisitPay have getters but no setters, so the class's own methods never
 * change them; they hold null or false unless filled some other way. hasMoreData is fixed at
 * false.
 */
package com.telrorex.health.app.bean;

import com.telrorex.health.app.bean.resp.FXHomeDetailEntity;
import com.telrorex.health.net.result.AbsBaseNetData;

import java.util.List;

public class OrderDetailEntity extends AbsBaseNetData {
    /**
     * Kept as a String, not a boolean, so callers test it by its text.
     */
    private String isRegister;
    private String registerHospital;
    /**
     * Items are the nested FXSpecEntity type of FXHomeDetailEntity; the getter hands out this list
     * itself, so caller changes are shared.
     */
    private List<FXHomeDetailEntity.FXSpecEntity> incrServiceList;
    private String payType;
    private String specPrice;
    private String productPrice;
    private String receiverName;
    private String deliveryNo;
    /**
     * The three payment flags are primitives, so they read false when never filled, unlike the
     * String fields, which read null.
     */
    private boolean canUseWxPay;
    private boolean canUseAliPay;
    private boolean canUseVisitPay;
    /**
     * Like every String field here, null until set.
     */
    private String orderNo;

    private String productCode;

    private String productName;

    /**
     * Amount as text; specPrice and productPrice are held apart from it and nothing here checks
     * that they add up.
     */
    private String payAmt;

    private String orderTime;

    private String expireTime;

    private String specCode;

    private String serviceP;

    private String serviceC;

    private String serviceA;

    /**
     * nurseId and nurseName are stored independently; nothing ties the name to the id.
     */
    private String nurseId;

    private String nurseName;

    private String serviceAddr;

    /**
     * serviceName, serviceAge and serviceSex are all text; an age needed as a number must be
     * parsed by the caller.
     */
    private String serviceName;

    private String serviceAge;

    /**
     * Public, unlike every other field, so it can be read or written directly as well as through
     * getServiceTag and setServiceTag, which use this same field.
     */
    public String serviceTag;

    private String serviceSex;

    private String specDesc;

    /**
     * serviceDateWeek and orderDateWeek are separate text values and are not derived from
     * serviceTime or orderTime.
     */
    private String serviceDateWeek;

    private String orderDateWeek;

    /**
     * serviceTerm and serviceUnit are stored apart and never combined here.
     */
    private String serviceTerm;

    private String serviceUnit;

    private String description;

    private String connectMobile;

    private String connectName;

    private String serviceTime;

    private String nurseServiceTime;

    /**
     * A String rather than a boolean, so callers decide by comparing its text; cancelAmt below is
     * likewise plain text.
     */
    private String canCancel;
    private String cancelAmt;

    /**
     * Kept as text; a caller needing a count must parse it and handle null.
     */
    private String remainNum;
    private String productType;
    /**
     * Address parts are held separately and never joined here; serviceAddr is another independent
     * text field.
     */
    private String buildName;
    private String houseNumber;
    private String detailAddress;
    private String detailState;
    /**
     * Held apart from connectMobile; nothing here links the two numbers.
     */
    private String nurseConnectPhone;

    public String getBuildName() {
        return buildName;
    }

    public String getCanCancel() {
        return canCancel;
    }

    public String getCancelAmt() {
        return cancelAmt;
    }

    public String getConnectMobile() {
        return connectMobile;
    }

    public String getConnectName() {
        return connectName;
    }

    public String getDescription() {
        return description;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public String getDetailState() {
        return detailState;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public String getNurseConnectPhone() {
        return nurseConnectPhone;
    }

    public String getNurseId() {
        return nurseId;
    }

    public String getNurseName() {
        return nurseName;
    }

    public String getNurseServiceTime() {
        return nurseServiceTime;
    }

    public String getOrderDateWeek() {
        return orderDateWeek;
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

    public String getProductCode() {
        return productCode;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductType() {
        return productType;
    }

    public String getRemainNum() {
        return remainNum;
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

    public String getServiceDateWeek() {
        return serviceDateWeek;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getServiceP() {
        return serviceP;
    }

    public String getServiceSex() {
        return serviceSex;
    }

    public String getServiceTag() {
        return serviceTag;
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

    public String getSpecCode() {
        return specCode;
    }

    public String getSpecDesc() {
        return specDesc;
    }

    /**
     * Returns a constant false whatever the fields contain.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }

    public void setBuildName(String buildName) {
        this.buildName = buildName;
    }

    public void setCanCancel(String canCancel) {
        this.canCancel = canCancel;
    }

    public void setCancelAmt(String cancelAmt) {
        this.cancelAmt = cancelAmt;
    }

    public void setConnectMobile(String connectMobile) {
        this.connectMobile = connectMobile;
    }

    public void setConnectName(String connectName) {
        this.connectName = connectName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public void setDetailState(String detailState) {
        this.detailState = detailState;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public void setNurseConnectPhone(String nurseConnectPhone) {
        this.nurseConnectPhone = nurseConnectPhone;
    }

    public void setNurseId(String nurseId) {
        this.nurseId = nurseId;
    }

    public void setNurseName(String nurseName) {
        this.nurseName = nurseName;
    }

    public void setNurseServiceTime(String nurseServiceTime) {
        this.nurseServiceTime = nurseServiceTime;
    }

    public void setOrderDateWeek(String orderDateWeek) {
        this.orderDateWeek = orderDateWeek;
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

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setRemainNum(String remainNum) {
        this.remainNum = remainNum;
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

    public void setServiceDateWeek(String serviceDateWeek) {
        this.serviceDateWeek = serviceDateWeek;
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

    public void setServiceTag(String serviceTag) {
        this.serviceTag = serviceTag;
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

    public void setSpecCode(String specCode) {
        this.specCode = specCode;
    }

    public void setSpecDesc(String specDesc) {
        this.specDesc = specDesc;
    }

    /**
     * This getter and those below it have no matching setters in this class.
     */
    public String getIsRegister() {
        return isRegister;
    }

    public String getRegisterHospital() {
        return registerHospital;
    }

    /**
     * The stored list, not a copy; null when nothing filled it.
     */
    public List<FXHomeDetailEntity.FXSpecEntity> getIncrServiceList() {
        return incrServiceList;
    }

    public String getPayType() {
        return payType;
    }

    public String getSpecPrice() {
        return specPrice;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getDeliveryNo() {
        return deliveryNo;
    }

    /**
     * False unless the field was filled by something other than this class's methods, since no
     * setter exists for it.
     */
    public boolean isCanUseWxPay() {
        return canUseWxPay;
    }

    public boolean isCanUseAliPay() {
        return canUseAliPay;
    }

    public boolean isCanUseVisitPay() {
        return canUseVisitPay;
    }
}
