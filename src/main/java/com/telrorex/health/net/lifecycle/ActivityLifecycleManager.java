/*
 * Ties subscriptions to activities. Binding any activity installs one application-wide lifecycle
 * listener. When any activity is destroyed, that listener passes it to the inherited clearOwner. A
 * single shared instance is reached through getInstance.
 */
package com.telrorex.health.net.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.telrorex.health.net.subscription.LifecycleDisposer;

public class ActivityLifecycleManager extends LifecycleDisposer {
    private ActivityLifecycleManager() {
    }
    public static ActivityLifecycleManager getInstance() {
        return ActivityManagerHolder.instance;
    }
    /**
     * Shared by all activities. It is created on the first bind and registered on the Application,
     * so later binds for any activity reuse it.
     */
    ActivityLifecycleManager.ActivityLifecycleListener callbacks;

    protected void registerCallbacks(Activity activity) {
        // Registering a second listener would report each destroyed activity twice, which this
        // null check prevents.
        if (callbacks == null) {
            callbacks = new ActivityLifecycleListener();
            activity.getApplication().registerActivityLifecycleCallbacks(callbacks);
        }
    }
    @Override
    protected void onRelease(Object activity) {
        unregisterCallbacks((Activity) activity);
    }

    protected void unregisterCallbacks(Activity activity) {

    }

    /**
     * The cast assumes the bound owner is an Activity; any other type throws ClassCastException.
     */
    @Override
    protected void onBind(Object activity) {
        registerCallbacks((Activity) activity);
    }


    class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle b) {

        }
        /**
         * Only destruction is acted on; the other lifecycle callbacks do nothing.
         */
        @Override
        public void onActivityDestroyed(Activity activity) {

            clearOwner(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }
    }

    private static class ActivityManagerHolder {
        private static ActivityLifecycleManager instance = new ActivityLifecycleManager();
    }
}
