/*
 * Public string fields for a code request, including its platformSource; none are checked or
 * defaulted here.
 */
package com.telrorex.health.app.bean.request;

/**
 * @Description:短信验证码
 */

public class AuthBody {
    public String mobile;
    public String codeType;
    public String useType;
    public String platformSource;//发起请求的渠道
    public String uid;
}
