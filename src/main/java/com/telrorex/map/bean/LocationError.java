/*
 * Holds the error code and message of a failed location request, copied from the AMap result, with
 * a toString that prints both.
 */
package com.telrorex.map.bean;

/**
 * 定位失败信息，错误码同高德定位(如 12 缺少定位权限)
 */
public class LocationError {

    public int errorCode;

    public String errorInfo;

    public LocationError(int errorCode, String errorInfo) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    @Override
    public String toString() {
        return "LocationError{errorCode=" + errorCode + ", errorInfo='" + errorInfo + "'}";
    }
}
