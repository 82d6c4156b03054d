/*
 * User and order number plus spec description and spec code, kept as public strings.
 */
package com.telrorex.health.app.bean.request;

public class OrderDetailBody {

    public String uid;
    public String orderNo;
    public String specDesc;
    public String specCode;
}
