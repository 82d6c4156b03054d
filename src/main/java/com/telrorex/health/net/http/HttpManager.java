package com.telrorex.health.net.http;

/**
 * The ServiceFactory under the name some screens use: HttpManager.getInstance() is
 * ServiceFactory's one instance.
 */
public class HttpManager extends ServiceFactory {
}
