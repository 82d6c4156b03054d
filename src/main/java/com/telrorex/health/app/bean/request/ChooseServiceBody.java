/*
 * Public string fields tying a user and order number to one chosen service tag.
 */
package com.telrorex.health.app.bean.request;

/**
 * @Description:选择服务标签
 */

public class ChooseServiceBody {
    public String uid;
    public String orderNo;
    public String serviceTag;
}
