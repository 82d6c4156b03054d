/*
 * Service packages listed for the user's watch, each an id and a display name. The fields stay
 * null until filled from outside, as there are no setters.
 */
package com.telrorex.health.app.bean.resp.smart;

import java.util.List;

/**
 * The service packages of the user's watch.
 */
public class ServiceList {

    private List<Service> list;

    public List<Service> getList() {
        return list;
    }

    /**
     * A service package.
     */
    public static class Service {

        private String serviceUid;
        private String serviceName;

        public String getServiceUid() {
            return serviceUid;
        }

        public String getServiceName() {
            return serviceName;
        }
    }
}
