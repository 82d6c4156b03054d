/*
 * One product specification: its code, description and price, all kept as strings. It can be
 * serialized.
 */
package com.telrorex.health.app.bean;

import java.io.Serializable;

public class KindBean implements Serializable {
    private String specCode;
    private String specDesc;
    private String specPrice;

    public String getSpecCode() {
        return specCode;
    }

    public String getSpecDesc() {
        return specDesc;
    }

    public String getSpecPrice() {
        return specPrice;
    }

    public void setSpecCode(String specCode) {
        this.specCode = specCode;
    }

    public void setSpecDesc(String specDesc) {
        this.specDesc = specDesc;
    }

    public void setSpecPrice(String specPrice) {
        this.specPrice = specPrice;
    }
}
