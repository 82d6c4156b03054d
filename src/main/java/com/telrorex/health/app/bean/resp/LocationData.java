package com.telrorex.health.app.bean.resp;

/**
 * The last position of a watch; coordinates are kept as text.
 */
public class LocationData {

    private String lon;
    /**
     * Kept as spelled, because the field name is the key it is bound from.
     */
    private String lan;
    private String localTime;

    public String getLon() {
        return lon;
    }

    public String getLan() {
        return lan;
    }

    public String getLocalTime() {
        return localTime;
    }
}
