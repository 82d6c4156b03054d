/*
 * Wraps a list of CityServiceEntity entries as an AbsBaseNetData result; hasMoreData is fixed at
 * false, and the list is null until setServiceCityList runs.
 */
package com.telrorex.health.app.bean.resp;

import com.telrorex.health.net.result.AbsBaseNetData;

import java.util.ArrayList;

public class LocationListEntity extends AbsBaseNetData {

    private ArrayList<CityServiceEntity> serviceCityList;

    @Override
    public boolean hasMoreData() {
        return false;
    }

    public ArrayList<CityServiceEntity> getServiceCityList() {
        return serviceCityList;
    }

    public void setServiceCityList(ArrayList<CityServiceEntity> serviceCityList) {
        this.serviceCityList = serviceCityList;
    }
}
