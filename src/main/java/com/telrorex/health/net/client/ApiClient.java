package com.telrorex.health.net.client;

import com.telrorex.health.net.http.ServiceFactory;

/**
 * The ServiceFactory under the name some screens use: ApiClient.getInstance() is
 * ServiceFactory's one instance.
 */
public class ApiClient extends ServiceFactory {
}
