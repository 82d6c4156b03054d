/*
 * Exposes an AutoRefreshable as the callback's primary listener, or null.
 */
package com.telrorex.health.net.uicallback;

import com.telrorex.health.net.listener.AutoRefreshable;

public interface PrimaryListenerProvider {
    AutoRefreshable getPrimaryListener();
}
