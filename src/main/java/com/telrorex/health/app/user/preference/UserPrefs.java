/*
 * Keeps one lazily created SharedPreferences file, opened from the application context, for the
 * first-open flag. isFirstApp reads true until markFirstAppDone stores false.
 */
package com.telrorex.health.app.user.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.telrorex.health.app.application.HealthApp;

/**
 * Settings of this install that outlive a logout, in their own preferences file.
 */
public class UserPrefs {

    private static final String FILE_NAME = "USER_PREFS";
    private static final String KEY_FIRST_APP = "isFirstApp";

    private static UserPrefs instance = null;

    private final SharedPreferences preferences;

    private UserPrefs() {
        preferences = HealthApp.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static UserPrefs getInstance() {
        if (instance == null) {
            instance = new UserPrefs();
        }
        return instance;
    }

    /**
     * 是否首次打开（引导页未看完）
     */
    public boolean isFirstApp() {
        return preferences.getBoolean(KEY_FIRST_APP, true);
    }

    /**
     * 引导页看完，之后不再显示
     */
    public void markFirstAppDone() {
        // apply writes to disk in the background, but the in-memory value changes at once, so a
        // following isFirstApp already returns false.
        preferences.edit().putBoolean(KEY_FIRST_APP, false).apply();
    }
}
