/*
 * Exposes the LoadingListener tied to a callback, or null.
 */
package com.telrorex.health.net.uicallback;

import com.telrorex.health.net.listener.LoadingListener;

public interface SecondaryListenerProvider {
    LoadingListener getSecondaryListener();

}
