/*
 * Mobile number, verification code and channel as public strings, with no validation or defaults.
 */
package com.telrorex.health.app.bean.request;

/**
 * @Description:登录
 */

public class LoginBody {

    public String mobile;
    public String verificationCode;
    public String channel;
}
