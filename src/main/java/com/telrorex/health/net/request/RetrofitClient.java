package com.telrorex.health.net.request;

import com.telrorex.health.net.http.ServiceFactory;

/**
 * The ServiceFactory under the name some screens use: RetrofitClient.getInstance() is
 * ServiceFactory's one instance.
 */
public class RetrofitClient extends ServiceFactory {
}
