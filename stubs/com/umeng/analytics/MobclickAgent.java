/* Stand-in for MobclickAgent of Umeng analytics (com.umeng.analytics, not served): keeps the app's key and
 * channel, and records the pages shown and the events tracked in memory, where a test reads them (getPageViews,
 * getEvents); nothing is sent anywhere. */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {

    private static UMAnalyticsConfig config;
    private static final List<String> pageViews = new ArrayList<>();
    private static final List<String> events = new ArrayList<>();

    /**
     * The app key and channel the app reports under.
     */
    public static class UMAnalyticsConfig {

        private final String appKey;
        private final String channelId;

        public UMAnalyticsConfig(Context context, String appKey, String channelId) {
            this.appKey = appKey;
            this.channelId = channelId;
        }

        @Override
        public String toString() {
            return "appKey=" + appKey + ", channel=" + channelId;
        }
    }

    /**
     * Starts analytics for the app with its key and channel.
     */
    public static void startWithConfigure(UMAnalyticsConfig analyticsConfig) {
        config = analyticsConfig;
    }

    /**
     * Counts a view of the page (the context's class name) as it comes to the front.
     */
    public static void onResume(Context context) {
        // Only the page name is kept: unlike Umeng, no session or time on the page is measured,
        // and onPause does nothing.
        synchronized (pageViews) {
            pageViews.add(context.getClass().getName());
        }
    }

    /**
     * The page leaves the front; its view was counted on resume.
     */
    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
        synchronized (events) {
            events.add(eventId);
        }
    }

    /**
     * Tracks the event with a label; recorded as "eventId:label".
     */
    public static void onEvent(Context context, String eventId, String label) {
        onEvent(context, eventId + ":" + label);
    }

    /**
     * The pages resumed so far, oldest first (for tests).
     */
    public static List<String> getPageViews() {
        synchronized (pageViews) {
            return new ArrayList<>(pageViews);
        }
    }

    /**
     * The event ids (with ":label" when labelled) tracked so far, oldest first (for tests).
     */
    public static List<String> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
