package com.telrorex.health.app.bean;

import com.telrorex.health.net.result.AbsBaseNetData;

/**
 * Result of a login: the user id, the session token and the mobile number.
 */
public class Login extends AbsBaseNetData {

    /**
     * All three values are text as sent; none is checked for being empty here.
     */
    private String uid;
    private String token;
    private String mobile;

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * One record, never paged.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }
}
