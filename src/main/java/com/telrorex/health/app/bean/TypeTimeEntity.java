/*
 * Bookable time of one spec, in the same three fields that ProductDetailEntity has setters for, so
 * they can be copied onto the product when this spec is chosen.
 */
package com.telrorex.health.app.bean;

/**
 * Bookable time of one product spec.
 */
public class TypeTimeEntity {

    private OrderTimeEntity productCanOrderTime;
    private String serviceStartTime;
    private String serviceEndTime;

    public OrderTimeEntity getProductCanOrderTime() {
        return productCanOrderTime;
    }

    public String getServiceStartTime() {
        return serviceStartTime;
    }

    public String getServiceEndTime() {
        return serviceEndTime;
    }
}
