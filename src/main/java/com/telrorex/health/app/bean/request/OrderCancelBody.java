/*
 * User, order number, cancel reason and an otherReason field, all as public strings.
 */
package com.telrorex.health.app.bean.request;

public class OrderCancelBody {

    public String uid;
    public String orderNo;
    public String cancelReason;
    public String otherReason;
}
