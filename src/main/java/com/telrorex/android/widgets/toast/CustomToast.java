/*
 * Builds a Toast without showing it. Its custom view is a rounded rectangle in the given colour
 * that holds an optional icon and the message, and the caller calls show on the result.
 */
package com.telrorex.android.widgets.toast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telrorex.health.R;

/**
 * 自定义提示框：着色的圆角底上显示图标和文字
 */
public class CustomToast {

    private CustomToast() {
    }

    /**
     * @param icon       图标
     * @param tintColor  背景颜色
     * @param duration   Toast.LENGTH_SHORT 或 Toast.LENGTH_LONG
     * @param withIcon   是否显示图标
     * @param shouldTint 是否把图标染成白色
     */
    public static Toast create(Context context, CharSequence message, Drawable icon, int tintColor, int duration,
                               boolean withIcon, boolean shouldTint) {
        Toast toast = new Toast(context);
        View toastLayout = LayoutInflater.from(context).inflate(R.layout.widgets_toast, null);
        GradientDrawable background = new GradientDrawable();
        // A 24dp corner radius converted to pixels.
        background.setCornerRadius(24 * context.getResources().getDisplayMetrics().density);
        background.setColor(tintColor);
        toastLayout.setBackground(background);

        ImageView toastIcon = (ImageView) toastLayout.findViewById(R.id.toast_icon);
        if (withIcon && icon != null) {
            if (shouldTint) {
                // mutate gives this drawable its own state, so tinting it white does not recolour
                // other users of the same resource.
                icon = icon.mutate();
                icon.setTint(Color.WHITE);
            }
            // The icon is set as the ImageView's background, not its image, so it is stretched to
            // the view's bounds.
            ToastViewUtils.setBackground(toastIcon, icon);
        } else {
            // If withIcon is false or the icon is null, the icon slot is hidden and only the text
            // remains.
            toastIcon.setVisibility(View.GONE);
        }
        TextView toastText = (TextView) toastLayout.findViewById(R.id.toast_text);
        toastText.setText(message);

        toast.setView(toastLayout);
        toast.setDuration(duration);
        return toast;
    }
}
