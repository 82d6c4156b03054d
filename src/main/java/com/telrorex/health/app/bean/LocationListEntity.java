/*
 * Network result that carries the list of cities where the service is offered.
 */
package com.telrorex.health.app.bean;

import com.telrorex.health.net.result.AbsBaseNetData;

import java.util.ArrayList;

public class LocationListEntity extends AbsBaseNetData {

    private ArrayList<CityServiceEntity> serviceCityList;

    public ArrayList<CityServiceEntity> getServiceCityList() {
        return serviceCityList;
    }

    public void setServiceCityList(ArrayList<CityServiceEntity> serviceCityList) {
        this.serviceCityList = serviceCityList;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }

}
