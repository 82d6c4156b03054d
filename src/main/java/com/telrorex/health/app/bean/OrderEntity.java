/*
 * Collects the values of one order, product, spec, nurse id, served person, service time and term,
 * address parts, remarks and meal fields, into a plain object with a getter and setter for every
 * field. Unlike the other order types it does not extend the network result base type and has no
 * hasMoreData. Every field is a String stored and returned as given, with no checks. It overrides
 * neither toString, equals nor hashCode, so two instances with the same values are not equal and
 * print as class name plus hash.
 */
package com.telrorex.health.app.bean;

public class OrderEntity {
    /**
     * Amount as text; a caller that sums or compares amounts must parse it and deal with null.
     */
    private String payAmt;
    /**
     * Null until setOrderNo is called, as no constructor fills any field.
     */
    private String orderNo;
    private String orderTime;
    /**
     * expireTime and orderTime are raw text; any comparison between them is done by callers.
     */
    private String expireTime;
    private String productCode;
    private String productName;
    private String productType;
    /**
     * specCode and specDesc are kept apart, and nothing checks that the description matches the
     * code.
     */
    private String specCode;
    private String specDesc;
    /**
     * Only the nurse id is held here, without a name.
     */
    private String nurseId;
    private String serviceName;
    private String serviceSex;
    /**
     * Age kept as text, like dietUserAge further down.
     */
    private String serviceAge;
    private String serviceP;
    private String serviceC;
    private String serviceA;
    private String serviceTime;
    private String serviceTerm;
    private String serviceUnit;
    /**
     * Stored on its own, not derived from orderTime or serviceTime.
     */
    private String orderDateWeek;
    private String serviceAddr;
    /**
     * Free text that is stored and returned unchanged.
     */
    private String remarks;
    /**
     * mealType, dietUserName and dietUserAge sit beside the general service fields in the same
     * object; nothing here ties one group to the other or requires either to be set.
     */
    private String mealType;
    private String dietUserName;
    private String dietUserAge;
    /**
     * buildName, houseNumber, detailAddress and detailState are separate text parts and
     * serviceAddr is another; none of them is built from the others.
     */
    private String buildName;
    private String houseNumber;
    private String detailAddress;
    private String detailState;

    public String getBuildName() {
        return buildName;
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

    public String getMealType() {
        return mealType;
    }

    public String getNurseId() {
        return nurseId;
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

    public String getRemarks() {
        return remarks;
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

    public String getServiceSex() {
        return serviceSex;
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

    public void setBuildName(String buildName) {
        this.buildName = buildName;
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

    public void setMealType(String mealType) {
        this.mealType = mealType;
    }

    public void setNurseId(String nurseId) {
        this.nurseId = nurseId;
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

    /**
     * Any text is accepted; nothing restricts productType to known values.
     */
    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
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

    public void setServiceSex(String serviceSex) {
        this.serviceSex = serviceSex;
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
}
