package com.telrorex.common.util.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Reads the extras ActivityNavigator put into an intent, or that a caller put into one Bundle under
 * the "Data" key. A null intent, or a missing key, gives null (or the default).
 */
public class IntentUtils {

    public static Bundle getExtras(Intent intent) {
        return intent == null ? null : intent.getExtras();
    }

    public static Object getExtra(Intent intent, String key) {
        Bundle extras = getExtras(intent);
        // A key present at the top level is returned even when its value is null. Only an absent
        // key falls back to "Data".
        if (extras == null || extras.containsKey(key)) {
            return extras == null ? null : extras.get(key);
        }
        // getBundle gives null when "Data" is missing or holds something other than a Bundle.
        Bundle data = extras.getBundle("Data");
        return data == null ? null : data.get(key);
    }

    /**
     * The extra, or the value under the key in the Bundle a starter packed under "Data"
     * (SelectNurseListActivity.start).
     */
    public static String getString(Intent intent, String key, String defaultValue) {
        Object value = getExtra(intent, key);
        // A value of another type gives the default, for example an int stored under the key.
        return value instanceof String ? (String) value : defaultValue;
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
        Object value = getExtra(intent, key);
        // Only an Integer counts; a Long or the String "5" gives the default.
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    /**
     * 0 when the key is missing.
     */
    public static int getInt(Intent intent, String key) {
        return getIntExtra(intent, key, 0);
    }

    public static Serializable getSerializable(Intent intent, String key) {
        Object value = getExtra(intent, key);
        // Strings and boxed numbers are Serializable, so they are returned here too.
        return value instanceof Serializable ? (Serializable) value : null;
    }

    public static Serializable getSerializableExtra(Intent intent, String key) {
        return getSerializable(intent, key);
    }

    public static Parcelable getParcelable(Intent intent, String key) {
        Object value = getExtra(intent, key);
        // A value that is not Parcelable gives null.
        return value instanceof Parcelable ? (Parcelable) value : null;
    }

    public static Parcelable getParcelableExtra(Intent intent, String key) {
        return getParcelable(intent, key);
    }
}
