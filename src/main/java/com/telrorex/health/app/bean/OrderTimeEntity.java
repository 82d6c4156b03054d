/*
 * Holds a service date with start and end hours as text, built only by reading a Parcel and
 * otherwise changed through plain setters; hasMoreData is fixed at false.
 */
package com.telrorex.health.app.bean;

import android.os.Parcel;

import com.telrorex.health.net.result.AbsBaseNetData;

public class OrderTimeEntity extends AbsBaseNetData {
    private String serviceDate;
    private String serviceEndHour;
    private String serviceStartHour;

    /**
     * Reads date, start hour, then end hour; this order must match how the Parcel was written, or
     * start and end swap. It is the only declared constructor, so Java adds no no-argument one.
     */
    protected OrderTimeEntity(Parcel in) {
        serviceDate = in.readString();
        serviceStartHour = in.readString();
        serviceEndHour = in.readString();
    }

    public String getServiceDate() {
        return serviceDate;
    }

    public String getServiceEndHour() {
        return serviceEndHour;
    }

    public String getServiceStartHour() {
        return serviceStartHour;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }

    public void setServiceDate(String serviceDate) {
        this.serviceDate = serviceDate;
    }

    public void setServiceEndHour(String serviceEndHour) {
        this.serviceEndHour = serviceEndHour;
    }

    public void setServiceStartHour(String serviceStartHour) {
        this.serviceStartHour = serviceStartHour;
    }
}
