/*
 * Product code, service date and spec code as public strings; the date is unparsed text.
 */
package com.telrorex.health.app.bean.request;

public class OrderTimeBody {

    public String productCode;
    public String serviceDate;
    public String specCode;
}
