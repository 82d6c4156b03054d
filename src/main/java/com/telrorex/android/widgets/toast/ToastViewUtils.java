/*
 * Thin static wrappers that load a drawable resource through ContextCompat and set a view's
 * background; CustomToast uses setBackground for its icon.
 */
package com.telrorex.android.widgets.toast;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

/**
 * 提示框View的工具方法
 */
public class ToastViewUtils {

    private ToastViewUtils() {
    }

    public static Drawable getDrawable(Context context, @DrawableRes int id) {
        return ContextCompat.getDrawable(context, id);
    }

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
