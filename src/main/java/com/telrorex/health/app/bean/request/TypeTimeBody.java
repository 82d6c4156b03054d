/*
 * Product code and spec code only, as public strings with no logic.
 */
package com.telrorex.health.app.bean.request;

public class TypeTimeBody {
    public String productCode;
    public String specCode;
}
