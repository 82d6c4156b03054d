package com.telrorex.health.app.bean.base;

/**
 * <p>
 * 基础对象
 * </p>
 */
public class BaseBean {

}
