/*
 * Wraps the serviceList array of HealthArchServerEntity items, exposing that list through its
 * getter and setter without copying it.
 */
package com.telrorex.health.app.bean;

import java.util.ArrayList;

public class HealthArchivesServerListEntity {

    private ArrayList<HealthArchServerEntity> serviceList;

    public ArrayList<HealthArchServerEntity> getServiceList() {
        return serviceList;
    }

    public void setServiceList(ArrayList<HealthArchServerEntity> serviceList) {
        this.serviceList = serviceList;
    }
}
