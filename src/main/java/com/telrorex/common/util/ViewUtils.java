/*
 * Static Android helpers that each take a Context: they convert between dp, px and sp, hide the
 * soft keyboard, read the app's version name, check external storage, open the package installer
 * on an apk file, and look for a running process by name. The methods share no state. dp2px and
 * hideSoftInput only forward to dpToPx and hideKeyboard. installApk builds its content address
 * from the package name plus ".fileprovider", so on Android N and later a FileProvider with that
 * authority must cover the apk's directory.
 */
package com.telrorex.common.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.List;

public class ViewUtils {

    /**
     * dp 转 px, rounded to the nearest pixel.
     */
    public static int dpToPx(Context context, float dp) {
        // applyDimension multiplies dp by the display density, and Math.round keeps half pixels
        // from being cut off; e.g. 10dp at density 2.75 gives 27.5, which becomes 28.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /**
     * px 转 sp, rounded to the nearest whole sp.
     */
    public static int px2sp(Context context, float px) {
        // scaledDensity includes the user's font scale; e.g. 42px at 3.0 gives 14sp, and 43px
        // gives 14.33, which also rounds to 14.
        return Math.round(px / context.getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * 隐藏软键盘 shown for the given view's window.
     */
    public static void hideKeyboard(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null view has no window token to pass, so the call is skipped; flags 0 put no
        // condition on how the keyboard was shown.
        if (manager != null && view != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(Context context, View view) {
        hideKeyboard(context, view);
    }

    /**
     * 当前应用的版本名; "" when the package can't be read.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName is null when the manifest sets none, and callers then get "" just as for
            // a missing package.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Whether external storage is mounted.
     */
    public static boolean hasSdCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Opens the system installer on the apk file at apkPath; nothing happens when the file is missing.
     */
    public static void installApk(Context context, String apkPath) {
        File file = new File(apkPath);
        if (!file.exists()) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file),
                    "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        // Starting an activity from a non-Activity context, such as a Service, throws without
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Whether a running process of this device bears the package name.
     */
    public static boolean isAppRunning(Context context, String packageName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) return false;
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        // getRunningAppProcesses may return null, which counts as not running.
        if (processes == null) return false;
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // The match is exact, so a secondary process named with a ":suffix" after the package
            // does not count.
            if (process.processName != null && process.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }
}
