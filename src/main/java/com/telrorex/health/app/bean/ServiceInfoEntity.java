/*
 * Plain holder for one service's order time, name, number, price, status and service time, all
 * stored as strings.
 */
package com.telrorex.health.app.bean;

public class ServiceInfoEntity {
    public String orderTime;
    public String serviceName;
    public String serviceNumber;
    public String servicePrice;
    public String serviceStatus;
    public String serviceTime;
}
