package com.telrorex.health.app.bean;

/**
 * One commission record of the commission list.
 */
public class CommissionEntity {

    /**
     * Both fields are text as sent; pay is not parsed as a number here.
     */
    private String number;
    private String pay;

    public String getNumber() {
        return number;
    }

    public String getPay() {
        return pay;
    }
}
