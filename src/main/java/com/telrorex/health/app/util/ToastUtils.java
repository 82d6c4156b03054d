/*
 * Shows centred custom toasts built by CustomToast and keeps one static Toast. A later message
 * overwrites the text and icon of the shown toast instead of queuing another one. showError is the
 * only public entry point: it uses the white error-outline icon with the neutral colour, a short
 * duration, and both icon and tint turned on.
 */
package com.telrorex.health.app.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telrorex.android.widgets.toast.CustomToast;
import com.telrorex.android.widgets.toast.ToastViewUtils;
import com.telrorex.common.util.StringUtils;
import com.telrorex.health.R;

public class ToastUtils {

    @ColorInt
    private static int colorWhite = Color.parseColor("#FFFFFF");


    @ColorInt
    private static int colorError = Color.parseColor("#D50000");

    @ColorInt
    private static int colorPrimary = Color.parseColor("#3F51B5");

    @ColorInt
    private static int colorSuccess = Color.parseColor("#388E3C");

    @ColorInt
    private static int colorWarning = Color.parseColor("#FFA900");

    @ColorInt
    private static int colorNeutral = Color.parseColor("#353A3E");


    public static void showError(@NonNull Context context, @NonNull CharSequence message) {
        showToast(context, message, ToastViewUtils.getDrawable(context, R.drawable.ic_error_outline_white_48dp), colorNeutral, Toast.LENGTH_SHORT, true, true);
    }


    /**
     * Created on the first call and reused afterwards; it is reset to null if showing fails.
     */
    private static Toast toast;

    private static void showToast(@NonNull Context context, @NonNull CharSequence message, Drawable icon, @ColorInt int tintColor, int duration, boolean withIcon, boolean shouldTint) {
        try {
            // A null context or an empty message shows nothing.
            if (context == null || StringUtils.isEmpty(message)) return;
            // The application context keeps the static toast from holding on to an Activity.
            Context applicationContext = context.getApplicationContext();
            if (toast == null) {
                toast = CustomToast.create(applicationContext, message, icon, tintColor, duration, withIcon, shouldTint);
            } else {
                // On reuse only the text, icon and duration are updated, so tint colour, withIcon
                // and shouldTint keep their first-call values.
                View currentView = toast.getView();

                if (currentView != null) {
                    TextView toastTextView = currentView.findViewById(R.id.toast_text);
                    ImageView toastIcon = currentView.findViewById(R.id.toast_icon);
                    toastTextView.setText(message);
                    // A null icon hides the icon view rather than leaving the previous drawable
                    // visible.
                    if (icon == null) {
                        toastIcon.setVisibility(View.GONE);
                    } else {
                        toastIcon.setVisibility(View.VISIBLE);
                        ToastViewUtils.setBackground(toastIcon, icon);
                    }
                }
                toast.setDuration(duration);
            }
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
            toast = null;
            Toast toast = CustomToast.create(context, message, icon, tintColor, duration, withIcon, shouldTint);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
