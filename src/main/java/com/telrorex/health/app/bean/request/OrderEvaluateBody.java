/*
 * Evaluation fields for one order; skill, communication and attribute values are held as strings,
 * not numbers.
 */
package com.telrorex.health.app.bean.request;

/**
 * @Description:服务评价
 */

public class OrderEvaluateBody {

    public String uid;
    public String orderNo;
    public String professionalSkills;
    public String communication;
    public String serviceAttribute;
    public String evaluateTag;
    public String evaluateAdvise;
}
