/*
 * Pairs a layout resource with a message resource for a multi-state view. MultiStateInitializer
 * lets a screen supply that pair.
 */
package com.telrorex.health.app.base;

public class MultiStateConfig {
    int messageRes;
    int layoutRes;
    private int state = -1;

    public MultiStateConfig(int layoutResource, int message) {
        this.layoutRes = layoutResource;
        this.messageRes = message;
    }

    public interface MultiStateInitializer {
        MultiStateConfig initMultiStateView();
    }
}
