/*
 * Response describing one service order: its number, order time, expiry time and amount to pay,
 * all as strings.
 */
package com.telrorex.health.app.bean;

import com.telrorex.health.net.result.AbsBaseNetData;

public class ServiceOrderEntity extends AbsBaseNetData {
    private String expireTime;
    private String orderNo;
    private String orderTime;
    private String payAmt;

    public String getExpireTime() {
        return this.expireTime;
    }

    public String getOrderNo() {
        return this.orderNo;
    }

    public String getOrderTime() {
        return this.orderTime;
    }

    /**
     * The amount stays a string exactly as it was set; converting it to a number is left to the
     * caller.
     */
    public String getPayAmt() {
        return this.payAmt;
    }

    /**
     * Constant false: this response reports no further page.
     */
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
