/*
 * Handler that holds its activity only through a weak reference, and passes messages to subclasses
 * only while that activity is still reachable and not destroyed.
 */
package com.telrorex.health.app.base;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class WeakActivityHandler<T extends Activity> extends Handler {
    private final WeakReference<T> activityRef;

    public WeakActivityHandler(T activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    protected abstract void handleActivityMessage(T activity, Message msg);

    @Override
    public final void handleMessage(Message msg) {
        Activity activity = this.activityRef.get();
        // isDestroyed exists only from API 17, so older versions rely on the reference check
        // alone.
        if (activity != null && (Build.VERSION.SDK_INT < 17 || !activity.isDestroyed())) {
            this.handleActivityMessage((T) activity, msg);
        }

    }
}
