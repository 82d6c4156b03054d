/*
 * A plain mutable holder for one entry in a payment-method list: an id, a drawable resource id, a
 * display name and whether the entry is checked. It is not Parcelable and has no logic, so
 * instances are shared by reference.
 */
package com.telrorex.health.app.bean.entity;

public class PayListEntity {

    /**
     * Any int is accepted; nothing here checks that ids are unique.
     */
    private int payListId;

    /**
     * 资源文件id
     */
    private int imgRes;

    private String payName;

    /**
     * Starts false.
     */
    private boolean checkedPay;

    public int getPayListId() {
        return payListId;
    }

    public void setPayListId(int payListId) {
        this.payListId = payListId;
    }

    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public boolean isCheckedPay() {
        return checkedPay;
    }

    public void setCheckedPay(boolean checkedPay) {
        this.checkedPay = checkedPay;
    }

    @Override
    public String toString() {
        return "PayListEntity{" +
                "payListId=" + payListId +
                ", imgRes=" + imgRes +
                ", payName='" + payName + '\'' +
                ", checkedPay=" + checkedPay +
                '}';
    }
}
