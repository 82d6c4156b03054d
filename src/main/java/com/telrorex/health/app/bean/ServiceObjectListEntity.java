/*
 * Response holding the list of service objects together with a list of vouchers, returned as one
 * unpaged result.
 */
package com.telrorex.health.app.bean;

import com.telrorex.health.net.result.AbsBaseNetData;

import java.util.ArrayList;

public class ServiceObjectListEntity extends AbsBaseNetData {
    private ArrayList<ServiceObjectEntity> serviceList;
    private ArrayList<VoucherEntity> voucherList;

    public ArrayList<ServiceObjectEntity> getServiceList() {
        return this.serviceList;
    }

    public ArrayList<VoucherEntity> getVoucherList() {
        return this.voucherList;
    }

    /**
     * Always false, whatever the lists hold, so this response reports no further page to load.
     */
    public boolean hasMoreData() {
        return false;
    }

    public void setServiceList(ArrayList<ServiceObjectEntity> serviceList) {
        this.serviceList = serviceList;
    }

    public void setVoucherList(ArrayList<VoucherEntity> voucherList) {
        this.voucherList = voucherList;
    }
}
