/*
 * Message type code and message id as public strings, together identifying one message.
 */
package com.telrorex.health.app.bean.request;

public class MessageDetailBody {

    public String msgTypeCode;
    public String msgId;
}
