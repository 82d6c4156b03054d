/*
 * User id and order number as public strings, naming one order whose payment result is wanted.
 */
package com.telrorex.health.app.bean.request;

public class PayResultBody {

    public String uid;
    public String orderNo;
}
