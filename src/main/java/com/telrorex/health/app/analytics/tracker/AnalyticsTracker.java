/*
 * Keeps one lazily created tracker holding the application context and forwards events: unlabelled
 * ones through Analytics, labelled ones straight to MobclickAgent.
 */
package com.telrorex.health.app.analytics.tracker;

import android.content.Context;

import com.telrorex.health.app.application.HealthApp;
import com.telrorex.health.app.sdk.analytics.Analytics;
import com.umeng.analytics.MobclickAgent;

/**
 * Counts the user's actions as analytics events, through Analytics.
 */
public class AnalyticsTracker {

    private static AnalyticsTracker instance = null;

    private final Context context;

    private AnalyticsTracker(Context context) {
        // Keeping the application context stops the long-lived singleton from holding on to an
        // activity.
        this.context = context.getApplicationContext();
    }

    public static AnalyticsTracker getInstance() {
        return getInstance(HealthApp.getContext());
    }

    public static AnalyticsTracker getInstance(Context context) {
        // The first call fixes the context, and a null context falls back to HealthApp's; later
        // calls return the same instance whatever context they pass.
        if (instance == null) {
            instance = new AnalyticsTracker(context == null ? HealthApp.getContext() : context);
        }
        return instance;
    }

    /**
     * 统计事件
     */
    public void onEvent(String eventId) {
        // Analytics is looked up with the stored context on each event.
        Analytics.getInstance(context).trackEvent(eventId);
    }

    /**
     * 统计事件，附带标签
     */
    public void onEventWithLabel(String eventId, String label) {
        // Labelled events skip Analytics.
        MobclickAgent.onEvent(context, eventId, label);
    }
}
