package com.telrorex.health.app.bean.resp;

/**
 * Share state of an activity page: "00" not shared, "01" shared.
 */
public class ShareData {

    private String status;

    /**
     * A text code, not a boolean; compare it with equals.
     */
    public String getStatus() {
        return status;
    }
}
