/*
 * Reports named events to Umeng's MobclickAgent through one lazily created instance that keeps an
 * application-wide context.
 */
package com.telrorex.health.app.sdk.analytics;

import android.content.Context;
import androidx.annotation.NonNull;

import com.telrorex.health.app.application.HealthApp;
import com.umeng.analytics.MobclickAgent;

public class Analytics {
    private Context context;
    private static Analytics instance = null;

    /**
     * A null context falls back to HealthApp's context; otherwise the application context is kept,
     * so no Activity is retained.
     */
    private Analytics(Context context) {
        if (context == null) {
            this.context = HealthApp.getContext();
        } else {
            this.context = context.getApplicationContext();
        }
    }

    /**
     * Only the first call's context is used; later calls ignore their argument and return the same
     * instance.
     */
    public static Analytics getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new Analytics(context);
        }
        return instance;
    }

    public void trackEvent(String eventName){
        MobclickAgent.onEvent(context,eventName);
    }

}
