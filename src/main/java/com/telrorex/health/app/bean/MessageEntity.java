package com.telrorex.health.app.bean;

/**
 * One message of the message centre. isRead is "00" for unread.
 */
public class MessageEntity {

    /**
     * These two ids are the ones appended to messageUrl when the detail page opens.
     */
    private String msgId;
    private String msgTypeId;
    private String title;
    private String msgContent;
    private String sendTime;
    /**
     * This is a string, not a boolean: compare it with "00" to find unread messages.
     */
    private String isRead;
    /**
     * Detail page; opened with the token and the message ids appended.
     */
    public String messageUrl;

    public String getMsgId() {
        return msgId;
    }

    public String getMsgTypeId() {
        return msgTypeId;
    }

    public String getTitle() {
        return title;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getIsRead() {
        return isRead;
    }
}
