package com.telrorex.health.net.listener;

/**
 * A refresh view a request drives: it can start refreshing from code and is told when the request
 * has ended.
 */
public interface AutoRefreshable {
    void autoRefresh();

    /**
     * Called once the request has ended, whether it succeeded or failed.
     */
    void refreshComplete();
}
