package com.telrorex.health.app.bean;

/**
 * A watch bound to the user, with its online status.
 */
public class WatchBinderEntity {

    private String deviceNo;
    /**
     * The status code is text, and this class gives it no meaning.
     */
    private String status;

    public String getDeviceNo() {
        return deviceNo;
    }

    public String getStatus() {
        return status;
    }
}
