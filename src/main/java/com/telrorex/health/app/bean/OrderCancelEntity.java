package com.telrorex.health.app.bean;

import com.telrorex.health.net.result.AbsBaseNetData;

/**
 * Reply to an order cancel: the order's state after it.
 */
public class OrderCancelEntity extends AbsBaseNetData {

    /**
     * This is the order's state as text, not a success flag; compare it as a string.
     */
    private String detailState;

    public String getDetailState() {
        return detailState;
    }

    /**
     * One record, never paged.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }
}
