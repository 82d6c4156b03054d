/*
 * Chooses, and creates if needed, the directory where downloaded APK files are stored. When an SD
 * card is present and both storage permissions are granted, it uses a fixed folder under external
 * storage. Otherwise it falls back to the app's private "apk" directory from Context.getDir. The
 * external path ends with a slash, but the private path does not.
 */
package com.telrorex.health.app.maintenance;

import android.Manifest;
import android.content.Context;
import android.os.Environment;

import com.orhanobut.logger.Logger;
import com.telrorex.common.permission.PermissionManager;
import com.telrorex.common.util.ViewUtils;
import com.telrorex.health.app.application.HealthApp;

import java.io.File;

public class ApkPathProvider {

    public static String getApkPath() {
        String path;
        if (ViewUtils.hasSdCard()) {
            if (PermissionManager.getInstance().hasPermissions(HealthApp.getContext(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})) {
                path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/health/apk/";
                File file = new File(path);
                if (!file.exists()) {
                    file.mkdirs();
                }
                Logger.d("path = " + path);
            } else {
                // getDir creates the directory if it is missing, so the exists check here is a
                // second guard.
                File dir = HealthApp.getContext().getDir("apk", Context.MODE_PRIVATE);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                Logger.d("path" + dir.getAbsolutePath());
                path = dir.getAbsolutePath();
            }
        } else {
            File dir = HealthApp.getContext().getDir("apk", Context.MODE_PRIVATE);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            Logger.d("path" + dir.getAbsolutePath());
            path = dir.getAbsolutePath();
        }
        return path;
    }

}
