/*
 * Order number and nurse id as public strings, with no constructor logic or checks.
 */
package com.telrorex.health.app.bean.request;

public class NurseAptitudeBody {

    public String orderNo;
    public String nurseId;
}
