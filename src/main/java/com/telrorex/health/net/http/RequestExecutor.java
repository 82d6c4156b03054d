package com.telrorex.health.net.http;

/**
 * The RequestHelper under the name some screens use: RequestExecutor.execute is RequestHelper's.
 */
public class RequestExecutor extends RequestHelper {
}
