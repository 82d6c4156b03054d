/*
 * User id plus new sex and name values, all plain strings left null until set.
 */
package com.telrorex.health.app.bean.request;

/**
 * @Description:更新用户信息
 */

public class ModifyInfoBody {

    public String uid;
    public String sex;
    public String name;
}
