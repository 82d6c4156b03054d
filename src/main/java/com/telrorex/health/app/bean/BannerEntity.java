/*
 * Plain data for one banner, held in public fields: image, type, description, product code and
 * jump URL.
 */
package com.telrorex.health.app.bean;

public class BannerEntity {

    public String image;
    public String type;
    public String desc;
    public String productCode;
    public String jumpUrl;
}
