package com.telrorex.health.app.base;

/**
 * The empty-state layout and message of a list screen, handed to its MultiStateView (see
 * MultiStateConfig).
 */
public class MultiStateInfo extends MultiStateConfig {

    /**
     * Both values go unchanged to MultiStateConfig.
     */
    public MultiStateInfo(int layoutResource, int message) {
        super(layoutResource, message);
    }
}
