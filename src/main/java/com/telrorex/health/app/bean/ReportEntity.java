/*
 * One finished service as shown in the report list: the product, spec, time, address and service
 * name as display text, plus reportDetailUrl for the full report page. It has no setters.
 */
package com.telrorex.health.app.bean;

/**
 * One service report of the report list.
 */
public class ReportEntity {

    private String productName;
    private String specDesc;
    private String serviceTime;
    private String detailAddress;
    private String serviceName;
    private String reportDetailUrl;

    public String getProductName() {
        return productName;
    }

    public String getSpecDesc() {
        return specDesc;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getReportDetailUrl() {
        return reportDetailUrl;
    }
}
