/*
 * Carries the data for one reservation: the person and address fields inherited from
 * ServiceObjectEntity, plus product, spec, time, voucher, payment and registration details. Fields
 * are filled through setters, and because the class is Serializable the whole object can be passed
 * as one unit. toString lists this class's main fields first and then appends the parent's string.
 */
package com.telrorex.health.app.bean;

import com.telrorex.health.app.bean.resp.FXHomeDetailEntity;

import java.io.Serializable;
import java.util.List;

public class ReservationEntity extends ServiceObjectEntity implements Serializable {
    private String cardCode;
    private String nurseId;
    /**
     * Java serialization of a reservation also writes this list and each of its elements, so the
     * list and every FXSpecEntity in it must be serializable for that to succeed.
     */
    private List<FXHomeDetailEntity.FXSpecEntity> incrServiceList;
    private String isRegister;
    private String payAmt;
    /**
     * Public and preset to "01", so every new reservation carries this value unless a caller
     * overwrites the field directly; it has no getter or setter.
     */
    public String platformSource = "01";
    private String productCode;
    private String registerHospital;
    private String serviceTerm;
    private String serviceTime;
    private String specCode;
    private String specDesc;
    /**
     * A plain boolean, so it stays false until setToastIsConfirm is called.
     */
    private boolean toastIsConfirm;
    private String uid;
    private String userNotice;
    private String voucherId;

    public String getIsRegister() {
        return this.isRegister;
    }

    public String getPayAmt() {
        return this.payAmt;
    }

    public String getProductCode() {
        return this.productCode;
    }

    public String getRegisterHospital() {
        return this.registerHospital;
    }

    public String getServiceTerm() {
        return this.serviceTerm;
    }

    public String getServiceTime() {
        return this.serviceTime;
    }

    public String getSpecCode() {
        return this.specCode;
    }

    public String getSpecDesc() {
        return this.specDesc;
    }

    public String getUid() {
        return this.uid;
    }

    public String getUserNotice() {
        return this.userNotice;
    }

    public String getVoucherId() {
        return this.voucherId;
    }

    public boolean isToastIsConfirm() {
        return this.toastIsConfirm;
    }

    public void setIsRegister(String isRegister) {
        this.isRegister = isRegister;
    }

    public void setPayAmt(String payAmt) {
        this.payAmt = payAmt;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setRegisterHospital(String registerHospital) {
        this.registerHospital = registerHospital;
    }

    public void setServiceTerm(String serviceTerm) {
        this.serviceTerm = serviceTerm;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public void setSpecCode(String specCode) {
        this.specCode = specCode;
    }

    public void setSpecDesc(String specDesc) {
        this.specDesc = specDesc;
    }

    public void setToastIsConfirm(boolean toastIsConfirm) {
        this.toastIsConfirm = toastIsConfirm;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserNotice(String userNotice) {
        this.userNotice = userNotice;
    }

    public void setVoucherId(String voucherId) {
        this.voucherId = voucherId;
    }

    /**
     * Leaves out specCode, specDesc, toastIsConfirm, cardCode, nurseId and the extra service list;
     * the parent's text follows right after the closing brace, with no separator.
     */
    public String toString() {
        return "ReservationEntity{uid='" + this.uid + '\'' + ", serviceTime='" + this.serviceTime + '\'' + ", serviceTerm='" + this.serviceTerm + '\'' + ", isRegister='" + this.isRegister + '\'' + ", registerHospital='" + this.registerHospital + '\'' + ", voucherId='" + this.voucherId + '\'' + ", userNotice='" + this.userNotice + '\'' + ", payAmt='" + this.payAmt + '\'' + ", productCode='" + this.productCode + '\'' + ", platformSource='" + this.platformSource + '\'' + '}' + super.toString();
    }

    /**
     * cardCode, nurseId and incrServiceList have setters only; nothing in this class reads them
     * back, so they simply travel with the object.
     */
    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public void setNurseId(String nurseId) {
        this.nurseId = nurseId;
    }

    public void setIncrServiceList(List<FXHomeDetailEntity.FXSpecEntity> incrServiceList) {
        this.incrServiceList = incrServiceList;
    }
}
