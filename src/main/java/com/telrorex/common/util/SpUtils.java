/*
 * Static helpers that read and write String and boolean values in private SharedPreferences files.
 * A null SP_KEY falls back to the file "ms_nursing", so null and that name reach the same store.
 * Writes go through commit, which saves on the calling thread and returns whether the save
 * succeeded. The lazily created singleton holds no state and only supplies the editor and the
 * preferences.
 */
package com.telrorex.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SpUtils {
    private static SpUtils instance = null;

    private SpUtils() {
    }

    public static SpUtils getInstance() {
        if (instance == null) {
            instance = new SpUtils();
        }
        return instance;
    }

    public static boolean putString(@NonNull Context mActivity, @Nullable String SP_KEY, @NonNull String key, @Nullable String value) {
        // Each call opens a new editor and commits one key at once; use apply-based code instead
        // if blocking the caller matters.
        return SP_KEY == null ? getInstance().edit(mActivity, "ms_nursing").putString(key, value).commit() : getInstance().edit(mActivity, SP_KEY).putString(key, value).commit();
    }

    public static boolean putBoolean(@NonNull Context mActivity, @Nullable String SP_KEY, @NonNull String key, @Nullable boolean value) {
        return SP_KEY == null ? getInstance().edit(mActivity, "ms_nursing").putBoolean(key, value).commit() : getInstance().edit(mActivity, SP_KEY).putBoolean(key, value).commit();
    }

    private SharedPreferences.Editor edit(@NonNull Context mActivity, @NonNull String fileName) {
        return getPrefs(mActivity, fileName).edit();
    }

    /**
     * Returns defValue when the key is missing; a key stored with another type makes
     * SharedPreferences throw ClassCastException.
     */
    public static String getString(@NonNull Context mActivity, @Nullable String SP_KEY, @NonNull String key, @Nullable String defValue) {
        return SP_KEY == null ? getInstance().getPrefs(mActivity, "ms_nursing").getString(key, defValue) : getInstance().getPrefs(mActivity, SP_KEY).getString(key, defValue);
    }

    public static boolean getBoolean(@NonNull Context mActivity, @Nullable String SP_KEY, @NonNull String key, @Nullable boolean defValue) {
        return SP_KEY == null ? getInstance().getPrefs(mActivity, "ms_nursing").getBoolean(key, defValue) : getInstance().getPrefs(mActivity, SP_KEY).getBoolean(key, defValue);
    }

    /**
     * MODE_PRIVATE keeps the file visible to this app only; the same file name gives the same
     * preferences object within the process.
     */
    public SharedPreferences getPrefs(@NonNull Context mActivity, @NonNull String fileName) {
        return mActivity.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }
}
