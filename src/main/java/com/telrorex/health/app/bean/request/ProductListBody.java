/*
 * User id plus city code and city name, each kept as a plain public string.
 */
package com.telrorex.health.app.bean.request;

public class ProductListBody {

    public String uid;
    public String cityCode;
    public String cityName;
}
