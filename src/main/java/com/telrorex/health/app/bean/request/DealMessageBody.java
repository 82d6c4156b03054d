/*
 * User id and operation type; the allowed operateType values are not checked here.
 */
package com.telrorex.health.app.bean.request;

/**
 * @Description:消息
 */

public class DealMessageBody {

    public String uid;
    public String operateType;
}
