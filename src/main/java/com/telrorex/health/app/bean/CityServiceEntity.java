/*
 * One city where the service is offered, with a flag marking whether it is selected in a list.
 */
package com.telrorex.health.app.bean;

public class CityServiceEntity {

    public String cityCode;
    public String cityName;
    public boolean isChecked;

    @Override
    public String toString() {
        // Lists the code, name and checked flag.
        return "CityServiceEntity{" +
                "cityCode='" + cityCode + '\'' +
                ", cityName='" + cityName + '\'' +
                ", isChecked=" + isChecked +
                '}';
    }
}
