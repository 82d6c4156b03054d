/*
 * Carries the short form of a meal order, its number, amount, order time and expiry time, all as
 * text with plain accessors and no parsing or checks, and reports no further data through
 * hasMoreData.
 */
package com.telrorex.health.app.bean;

import com.telrorex.health.net.result.AbsBaseNetData;

public class MealOrderEntity extends AbsBaseNetData {
    private String orderNo;
    private String payAmt;
    private String orderTime;
    private String expireTime;

    public String getExpireTime() {
        return expireTime;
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

    /**
     * Fixed false, independent of the stored fields.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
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
}
