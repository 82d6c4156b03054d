/*
 * A single public product code field; nothing else is carried or checked.
 */
package com.telrorex.health.app.bean.request;

public class ProductDetailBody {

    public String productCode;
}
