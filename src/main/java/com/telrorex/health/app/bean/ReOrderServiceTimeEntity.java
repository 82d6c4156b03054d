package com.telrorex.health.app.bean;

/**
 * Bookable time of a service to order again: the days ahead it can be booked (text), the
 * first and last service day and the service hours.
 */
public class ReOrderServiceTimeEntity {

    /**
     * All four values are text. maxOrderDay must be parsed before date arithmetic; for example,
     * "7" allows booking up to seven days ahead.
     */
    private String maxOrderDay;
    private String serviceStartTime;
    private String serviceEndTime;
    private String serviceHour;

    public String getMaxOrderDay() {
        return maxOrderDay;
    }

    public String getServiceStartTime() {
        return serviceStartTime;
    }

    public String getServiceEndTime() {
        return serviceEndTime;
    }

    public String getServiceHour() {
        return serviceHour;
    }
}
