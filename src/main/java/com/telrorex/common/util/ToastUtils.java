/*
 * Shows short toasts through one static Toast. The first call creates it, and later calls only
 * replace its text and duration before showing it again. Because show passes the application
 * context, the Activity branch is never taken from there, and the toast is built in the fallback
 * path.
 */
package com.telrorex.common.util;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

public class ToastUtils {

    private static Toast toast;

    public static void show(@NonNull Context context, @Nullable String msg) {
        // An application context is not an Activity, so the cast in showToast throws and the catch
        // branch builds the toast; resId is always 0 from here.
        showToast(context.getApplicationContext(), msg, 0, Toast.LENGTH_SHORT);
    }

    private static void showToast(final Context context, final String message, final int resId, final int duration) {
        if (context != null) {
            // Only the first call creates a toast; afterwards the same instance is reused for
            // every message.
            if (toast == null) {
                try {
                    final Activity activity = (Activity) context;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (message == null || "".equals(message)) {
                                if (resId != 0) {
                                    toast = Toast.makeText(activity, "" + (activity.getResources().getString(resId)), duration);
                                } else {
                                    Log.d("ToastUtils", "toast error");
                                }
                            } else {
                                toast = Toast.makeText(activity, message, duration);
                            }
                        }
                    });
                } catch (Exception e) {
                    // With an empty message and resId 0, no toast is created and only a log line
                    // is written.
                    if (message == null || "".equals(message)) {
                        if (resId == 0) {
                            Log.d("ToastUtils", "toast error");
                        } else {
                            toast = Toast.makeText(context, "" + (context.getResources().getString(resId)), duration);
                        }
                    } else {
                        toast = Toast.makeText(context, "" + message, duration);
                    }
                }
            } else {
                // An empty message keeps the previous text, yet the reused toast is still shown
                // again below.
                if (!StringUtils.isEmpty(message)) {
                    toast.setText("" + message);
                    toast.setDuration(duration);
                }
            }
            if (toast != null) {
                toast.show();
            }
        }
    }
}
