package com.telrorex.health.app.bean;

import com.telrorex.health.net.result.AbsBaseNetData;

/**
 * The second splash page. needShow is "01" to show it, "00" not to; duration is in seconds.
 */
public class SplashEntity extends AbsBaseNetData {

    private String title;
    private String image;
    private String jumpUrl;
    /**
     * This is a string, not a boolean: "01" shows the page. Testing with "01".equals(needShow)
     * treats a missing value as not shown.
     */
    private String needShow;
    /**
     * The duration is in seconds as text; for example, "3" means 3000 ms on screen.
     */
    private String duration;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getNeedShow() {
        return needShow;
    }

    public String getDuration() {
        return duration;
    }

    /**
     * One record, never paged.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }
}
