/*
 * Every overload funnels into the four-argument startActivity, with clearTop defaulting to false
 * and extras to null. That one method builds the explicit intent, adds the flags and starts it
 * from the given context.
 */
package com.telrorex.common.util.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts activities by class. The extras Bundle is put into the intent, so the started activity
 * reads its keys with getIntent().getXxxExtra (see IntentUtils). clearTop brings an activity
 * already in the task to the front, finishing the ones above it; it gets the intent in
 * onNewIntent.
 */
public class ActivityNavigator {

    public static void startActivity(Context context, Class<? extends Activity> target, boolean clearTop, Bundle extras) {
        Intent intent = new Intent(context, target);
        // With null extras the intent carries none, so the target's IntentUtils reads fall back to
        // their defaults.
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (clearTop) {
            // CLEAR_TOP alone would finish and recreate an existing target in the standard launch
            // mode; adding SINGLE_TOP keeps that instance and delivers the intent to its
            // onNewIntent.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        // A non-activity context needs FLAG_ACTIVITY_NEW_TASK, which is added next to any
        // clear-top flags.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // If the target is not declared in the manifest, startActivity throws
        // ActivityNotFoundException to the caller.
        context.startActivity(intent);
    }

    public static void startActivity(Context context, Class<? extends Activity> target) {
        startActivity(context, target, false, null);
    }

    public static void startActivity(Context context, Class<? extends Activity> target, Bundle extras) {
        startActivity(context, target, false, extras);
    }

    public static void startActivity(Context context, Class<? extends Activity> target, boolean clearTop) {
        startActivity(context, target, clearTop, null);
    }

    public static void start(Context context, Class<? extends Activity> target) {
        startActivity(context, target, false, null);
    }

    public static void start(Context context, Class<? extends Activity> target, Bundle extras) {
        startActivity(context, target, false, extras);
    }

    public static void start(Context context, Class<? extends Activity> target, boolean clearTop, Bundle extras) {
        startActivity(context, target, clearTop, extras);
    }

    /**
     * The navigate and start overloads mirror the startActivity ones one for one.
     */
    public static void navigate(Context context, Class<? extends Activity> target) {
        startActivity(context, target, false, null);
    }

    public static void navigate(Context context, Class<? extends Activity> target, Bundle extras) {
        startActivity(context, target, false, extras);
    }

    public static void navigate(Context context, Class<? extends Activity> target, boolean clearTop) {
        startActivity(context, target, clearTop, null);
    }

    public static void navigate(Context context, Class<? extends Activity> target, boolean clearTop, Bundle extras) {
        startActivity(context, target, clearTop, extras);
    }

    public static void open(Context context, Class<? extends Activity> target, Bundle extras) {
        startActivity(context, target, false, extras);
    }
}
