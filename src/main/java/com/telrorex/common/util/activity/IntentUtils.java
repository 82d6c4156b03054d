package com.telrorex.common.util.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Reads the extras ActivityNavigator put into an intent. A null intent, or a missing key, gives
 * null (or the default).
 */
public class IntentUtils {

    public static Bundle getExtras(Intent intent) {
        return intent == null ? null : intent.getExtras();
    }

    public static Object getExtra(Intent intent, String key) {
        Bundle extras = getExtras(intent);
        return extras == null ? null : extras.get(key);
    }

    /**
     * The extra, or the value under the key in the Bundle a starter packed under "Data"
     * (SelectNurseListActivity.start).
     */
    public static String getString(Intent intent, String key, String defaultValue) {
        String value = intent == null ? null : intent.getStringExtra(key);
        if (value == null && intent != null && intent.getBundleExtra("Data") != null) {
            value = intent.getBundleExtra("Data").getString(key);
        }
        return value == null ? defaultValue : value;
    }

    public static String getString(Intent intent, String key) {
        return getString(intent, key, null);
    }

    public static String getStringExtra(Intent intent, String key) {
        return getString(intent, key, null);
    }

    public static String getStringExtra(Intent intent, String key, String defaultValue) {
        return getString(intent, key, defaultValue);
    }

    public static int getIntExtra(Intent intent, String key, int defaultValue) {
        return intent == null ? defaultValue : intent.getIntExtra(key, defaultValue);
    }

    /**
     * 0 when the key is missing.
     */
    public static int getInt(Intent intent, String key) {
        return getIntExtra(intent, key, 0);
    }

    public static Serializable getSerializable(Intent intent, String key) {
        return intent == null ? null : intent.getSerializableExtra(key);
    }

    public static Serializable getSerializableExtra(Intent intent, String key) {
        return getSerializable(intent, key);
    }

    public static Parcelable getParcelable(Intent intent, String key) {
        return intent == null ? null : intent.getParcelableExtra(key);
    }

    public static Parcelable getParcelableExtra(Intent intent, String key) {
        return getParcelable(intent, key);
    }
}
