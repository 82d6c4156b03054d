/*
 * User id, state, paging index and city code as public strings.
 */
package com.telrorex.health.app.bean.request;

/**
 * @Description:优惠券列表
 */

public class VoucherBody {

    public String uid;
    public String state;
    public String currentIndex;
    public String cityCode;
}
