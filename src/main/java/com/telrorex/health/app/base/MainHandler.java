/*
 * Holds one Handler bound to the main looper, created lazily with a double-checked lock. Runnables
 * posted through it run on the UI thread.
 */
package com.telrorex.health.app.base;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class MainHandler {
    private static Handler mainHandler;

    public static Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (Handler.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    private static Map<String, Object> cache = new HashMap<>();
}
