package com.telrorex.common.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The stack of live activities: the base activities add themselves in onCreate and remove
 * themselves in onDestroy, so any screen can finish others by class.
 */
public class AppManager {

    private static AppManager instance;

    /**
     * Holds strong references until each activity removes itself in onDestroy or is finished here.
     */
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    /**
     * Not synchronized; call from the main thread.
     */
    public static AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * Finishes every live activity of exactly this class.
     */
    public void finishActivity(Class<? extends Activity> cls) {
        // Loops over a copy because the loop removes from the stack.
        for (Activity activity : new ArrayList<>(activityStack)) {
            // Exact class match: instances of subclasses of cls are left running.
            if (activity.getClass().equals(cls)) {
                activityStack.remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * Finishes all live activities and empties the stack, e.g. before the process exits.
     */
    public void release() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            // Activities already finishing are skipped.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }
}
