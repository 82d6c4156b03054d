/*
 * Hands download requests to DownLoadService as intent extras: source under "filePath",
 * destination under "savePath", file name under "saveName", plus an integer "downloadType".
 * startDownload is the APK case: it saves "health_android.apk" to ApkPathProvider's path with type
 * 4355, starting the service instead of binding to it.
 */
package com.telrorex.health.app.util;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.telrorex.common.util.StringUtils;
import com.telrorex.health.app.maintenance.ApkPathProvider;
import com.telrorex.health.app.service.DownLoadService;

public class DownloadUtils {

    public static String normalizeUrl(String url) {
        return StringUtils.isBlank(url) ? "http://" : url.trim();
    }

    public static void startDownload(Context context, String url) {
        downloadFile(context, false, url, ApkPathProvider.getApkPath(), "health_android.apk", 4355, null);
    }

    public static void downloadFile(Context context, boolean isInternal, String filePath, String saveFile, String saveName, int downloadType, ServiceConnection conn) {
        // A null context is ignored silently.
        if (context == null) {
            return;
        }
        // The internal mode binds with BIND_AUTO_CREATE, so the service is created if needed and
        // is tied to the binding, and it does nothing when conn is null. Otherwise the service is
        // started on its own.
        if (isInternal) {
            if (conn != null) {
                Intent intent = new Intent(context, DownLoadService.class);
                intent.putExtra("filePath", filePath);
                intent.putExtra("savePath", saveFile);
                intent.putExtra("saveName", saveName);
                intent.putExtra("downloadType", downloadType);
                context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
            }
        } else {
            Intent intent = new Intent(context, DownLoadService.class);
            intent.putExtra("filePath", filePath);
            intent.putExtra("savePath", saveFile);
            intent.putExtra("saveName", saveName);
            intent.putExtra("downloadType", downloadType);
            context.startService(intent);
        }
    }
}
