/*
 * User id, state and paging index for an order list, all as public strings.
 */
package com.telrorex.health.app.bean.request;

/**
 * @Description:订单列表
 */

public class OrderListBody {

    public String uid;
    public String state;
    public String currentIndex;
}
