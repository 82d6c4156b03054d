/*
 * Carries the result of an order call: the order number, times and amount as strings, plus four
 * flags that record which payment options apply. It extends AbsBaseNetData and answers hasMoreData
 * with a fixed false, and toString builds a one-line text from the stored values.
 */
package com.telrorex.health.app.bean.resp;

import com.telrorex.health.net.result.AbsBaseNetData;

public class FoodOrderData extends AbsBaseNetData {

    private String orderNo;
    /**
     * orderTime and expireTime are plain strings, and nothing here checks that expireTime comes
     * after orderTime.
     */
    private String orderTime;
    private String expireTime;
    /**
     * The amount stays a string exactly as set, with no parsing or rounding here.
     */
    private String payAmt;
    /**
     * Boolean flags default to false, so any flag that is never set reads as false through its
     * getter.
     */
    private boolean canUseCardPay;
    private boolean canUseWxPay;
    private boolean canUseAliPay;
    private boolean canUseBankPay;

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

    public boolean isCanUseBankPay() {
        return canUseBankPay;
    }

    public void setCanUseBankPay(boolean canUseBankPay) {
        this.canUseBankPay = canUseBankPay;
    }

    /**
     * Always returns false whatever the fields hold, so this object never reports further data
     * through this method.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }

    @Override
    public String toString() {
        return "FoodOrderData{" +
                "orderNo='" + orderNo + '\'' +
                ", orderTime='" + orderTime + '\'' +
                ", expireTime='" + expireTime + '\'' +
                ", payAmt='" + payAmt + '\'' +
                ", canUseCardPay=" + canUseCardPay +
                ", canUseWxPay=" + canUseWxPay +
                ", canUseAliPay=" + canUseAliPay +
                '}';
    }
}
