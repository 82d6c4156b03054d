/*
 * Converts between JSON and objects with one static Gson instance, created in the static
 * initializer.
 */
package com.telrorex.common.util;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

public class GsonUtils {

    private static Gson gson = null;

    static {
        if (gson == null) {
            gson = new Gson();
        }
    }

    public static <T> T fromJson(@NonNull String json, @NonNull Class<T> classOfT) {
        // Creates the instance again if it is null; toJson relies on the static initializer alone.
        if (gson == null) {
            gson = new Gson();
        }

        return gson.fromJson(json, classOfT);
    }

    /**
     * Serializes the object with the shared Gson instance.
     */
    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
