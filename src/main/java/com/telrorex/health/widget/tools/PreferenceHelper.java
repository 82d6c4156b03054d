/*
 * Stores typed values in one private SharedPreferences file named by fileName, through a lazily
 * created singleton. getInstance opens the file and a single shared editor on the first call, so
 * fileName must be set before then to take effect. put and get choose the typed accessor from the
 * runtime type of the value or the default, so callers pass boxed String, Boolean, Long, Float or
 * Integer values.
 */
package com.telrorex.health.widget.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.telrorex.health.app.application.HealthApp;

public class PreferenceHelper {

    private static SharedPreferences preferences;
    private static PreferenceHelper instance;
    private static SharedPreferences.Editor editor;
    public static String fileName = "USER_INFO_CONFIG";

    private PreferenceHelper() {

    }

    public static PreferenceHelper getInstance() {
        if (instance == null) {
            instance = new PreferenceHelper();
        }
        if (preferences == null) {
            preferences = HealthApp.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        }
        if (editor == null) {
            editor = preferences.edit();
        }
        return instance;
    }

    /**
     * Any other type, including null, writes nothing, but commit still runs. Returns the singleton
     * so calls can be chained.
     */
    public synchronized PreferenceHelper put(String key, Object value) {
        if (value instanceof String) {
            editor.putString(key, value.toString());
        }
        if (value instanceof Boolean) {
            editor.putBoolean(key, Boolean.valueOf(value.toString()));
        }
        if (value instanceof Long) {
            editor.putLong(key, Long.valueOf(value.toString()));
        }
        if (value instanceof Float) {
            editor.putFloat(key, Float.valueOf(value.toString()));
        }
        if (value instanceof Integer) {
            editor.putInt(key, Integer.valueOf(value.toString()));
        }
        editor.commit();
        return instance;
    }

    /**
     * The default's type picks the getter, so get("n", 0) reads an int; a null or other default
     * returns null.
     */
    public synchronized Object get(String key, Object defult) {
        if (defult instanceof String) {
            return preferences.getString(key, defult.toString());
        }
        if (defult instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defult);
        }
        if (defult instanceof Long) {
            return preferences.getLong(key, Long.parseLong(defult.toString()));
        }
        if (defult instanceof Float) {
            return preferences.getFloat(key, Float.parseFloat(defult.toString()));
        }
        if (defult instanceof Integer) {
            return preferences.getInt(key, Integer.parseInt(defult.toString()));
        }
        return null;
    }

    public void clear() {
        // Removes every key in the file and commits synchronously.
        editor.clear();
        editor.commit();
    }

}
