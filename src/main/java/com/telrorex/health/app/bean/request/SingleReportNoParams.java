/*
 * Wraps one order number, fixed at construction and never changed afterwards.
 */
package com.telrorex.health.app.bean.request;

public class SingleReportNoParams {
    private String orderNo;

    public SingleReportNoParams(String orderNo) {
        this.orderNo = orderNo;
    }
}
