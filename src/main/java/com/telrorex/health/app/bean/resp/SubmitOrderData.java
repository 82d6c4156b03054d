/*
 * Holds an order result like FoodOrderData with one extra flag, canUseVisitPay, giving five
 * payment flags beside the order number, time and amount strings. It extends AbsBaseNetData and
 * returns false from hasMoreData in every case. Its toString prints all nine fields.
 */
package com.telrorex.health.app.bean.resp;

import com.telrorex.health.net.result.AbsBaseNetData;

public class SubmitOrderData extends AbsBaseNetData {

    private String orderNo;
    private String orderTime;
    private String expireTime;
    /**
     * payAmt is a string, so the amount text is passed through as given and stays null until set.
     */
    private String payAmt;
    private boolean canUseCardPay;
    private boolean canUseWxPay;
    private boolean canUseAliPay;
    /**
     * Like the other flags, it starts false, so an unset value reads as false through
     * isCanUseVisitPay.
     */
    private boolean canUseVisitPay;
    private boolean canUseBankPay;

    public boolean isCanUseVisitPay() {
        return canUseVisitPay;
    }

    public void setCanUseVisitPay(boolean canUseVisitPay) {
        this.canUseVisitPay = canUseVisitPay;
    }

    public boolean isCanUseCardPay() {
        return canUseCardPay;
    }

    public void setCanUseCardPay(boolean canUseCardPay) {
        this.canUseCardPay = canUseCardPay;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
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

    public String getPayAmt() {
        return payAmt;
    }

    public void setPayAmt(String payAmt) {
        this.payAmt = payAmt;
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

    public boolean isCanUseBankPay() {
        return canUseBankPay;
    }

    public void setCanUseBankPay(boolean canUseBankPay) {
        this.canUseBankPay = canUseBankPay;
    }

    /**
     * The answer is a fixed false and never depends on the order fields, so changing them does not
     * alter it.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }

    /**
     * Strings are quoted and booleans printed bare. For example, orderNo "A1" with only card pay
     * set gives SubmitOrderData{orderNo='A1', orderTime='null', …, canUseCardPay=true,
     * canUseWxPay=false, …}, because a null string concatenates as null.
     */
    @Override
    public String toString() {
        return "SubmitOrderData{" +
                "orderNo='" + orderNo + '\'' +
                ", orderTime='" + orderTime + '\'' +
                ", expireTime='" + expireTime + '\'' +
                ", payAmt='" + payAmt + '\'' +
                ", canUseCardPay=" + canUseCardPay +
                ", canUseWxPay=" + canUseWxPay +
                ", canUseAliPay=" + canUseAliPay +
                ", canUseVisitPay=" + canUseVisitPay +
                ", canUseBankPay=" + canUseBankPay +
                '}';
    }
}
