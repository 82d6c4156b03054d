/*
 * User id and the suggestion text as two public string fields.
 */
package com.telrorex.health.app.bean.request;

/**
 * @Description:意见反馈
 */

public class SuggestBody {

    public String uid;
    public String suggest;
}
