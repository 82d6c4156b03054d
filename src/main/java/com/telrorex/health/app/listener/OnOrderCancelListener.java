package com.telrorex.health.app.listener;

import com.telrorex.health.app.bean.OrderCancelEntity;

/**
 * Told when an order was cancelled; entity is null when the server answered without one.
 */
public interface OnOrderCancelListener {
    /**
     * Callers may pass null, so implementations must check entity before reading from it; the
     * cancel itself has still happened.
     */
    void onOrderCanceled(OrderCancelEntity entity);
}
