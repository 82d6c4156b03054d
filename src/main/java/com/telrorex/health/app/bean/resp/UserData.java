package com.telrorex.health.app.bean.resp;

import com.telrorex.health.net.result.AbsBaseNetData;

/**
 * The user's own information. sex is "01" for male, "02" for female.
 */
public class UserData extends AbsBaseNetData {

    private String name;
    private String mobile;
    /**
     * A text code; compare it with equals against "01" or "02".
     */
    private String sex;
    private String image;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSex() {
        return sex;
    }

    public String getImage() {
        return image;
    }

    /**
     * One record, never paged.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }
}
