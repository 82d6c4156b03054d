/*
 * Request holder with public uid and currentIndex fields, both strings.
 */
package com.telrorex.health.app.bean.request;

public class MessageListBody {
    public String uid;
    public String currentIndex;//	页码
}
