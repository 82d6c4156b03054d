/*
 * User id, new mobile number and its verification code, held as public strings.
 */
package com.telrorex.health.app.bean.request;

/**
 * @Description:更新手机号码
 */

public class ModifyMobileBody {

    public String uid;
    public String mobile;
    public String verificationCode;
}
