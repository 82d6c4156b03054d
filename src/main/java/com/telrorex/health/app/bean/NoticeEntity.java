/*
 * Pairs a notice title with a jump URL as plain text, set and read through accessors with no
 * checks.
 */
package com.telrorex.health.app.bean;

public class NoticeEntity {
    private String title;
    private String jumpUrl;

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
