/*
 * Request body that ties a user id and a watch's IMEI to a health service package. It is built
 * through setters only, since the class offers no getters.
 */
package com.telrorex.health.app.bean.request;

import com.telrorex.health.app.bean.HealthArchServerEntity;

/**
 * Body that creates the health archive of a watch.
 */
public class CreateRecord {

    private String uid;
    private String imeiNo;
    private HealthArchServerEntity serviceInfo;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setImeiNo(String imeiNo) {
        this.imeiNo = imeiNo;
    }

    public void setServiceInfo(HealthArchServerEntity serviceInfo) {
        this.serviceInfo = serviceInfo;
    }
}
