/*
 * Order number, pay type and pay amount; the amount is a string, not a number.
 */
package com.telrorex.health.app.bean.request;

public class OrderPayBody {

    public String orderNo;
    public String payType;
    public String payAmt;
}
