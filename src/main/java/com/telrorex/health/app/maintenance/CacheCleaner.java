/*
 * Deletes the app's local data: the database files, the WebView data and the WebView cache, and
 * through clearAll also the APK download directory. clearAll catches any exception and reports it
 * through the callback's onFailure, while clearAllData lets exceptions escape to its caller. The
 * database and cache folders are emptied only one level deep, but the WebView data folder is
 * removed recursively together with the folder itself.
 */
package com.telrorex.health.app.maintenance;

import android.content.Context;

import java.io.File;

public class CacheCleaner {

    /**
     * 清缓存回调
     */
    public interface CacheCleanCallback {
        // 清理成功
        void onSuccess();

        // 清理失败
        void onFailure();
    }

    /**
     * 清除所有缓存
     */
    public static void clearAllData(Context context) {
        clearDatabases(context);
        clearWebViewData(context);
        clearWebViewCache(context);
    }

    /**
     * 清除所有缓存
     */
    public static void clearAll(Context context, CacheCleanCallback callback) {
        try {
            clearAllData(context);
            // 清除apk目录
            com.telrorex.common.util.FileUtils.deletePath(ApkPathProvider.getApkPath());
            if (callback != null) {
                callback.onSuccess();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure();
            }
        }
    }

    /**
     * Children are deleted before their parent, and the first failure stops the walk and returns
     * false, leaving the remaining entries in place. A plain file skips the loop and is deleted
     * directly, and null returns false.
     */
    private static boolean deleteRecursively(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (String aChildren : children) {
                if (!deleteRecursively(new File(dir, aChildren))) {
                    return false;
                }
            }
        }
        return dir != null && dir.delete();
    }

    /**
     * 清除/data/data/com.xxx.xxx/databases下的内容<br>
     * 目录下的内容主要是数据库的内容<br>
     */
    public static void clearDatabases(Context context) {
        deleteFiles(new File("data/data/" + context.getPackageName() + "/databases"));
    }

    /**
     * 删除目录下的文件(不递归)
     */
    private static void deleteFiles(File file) {
        if (file == null || !file.exists() || !file.isDirectory()) {
            return;
        }

        File[] list = file.listFiles();

        // Only the direct entries are deleted, and each result is ignored, so a non-empty
        // subdirectory stays because File.delete fails on it.
        for (File f : list) {
            f.delete();
        }
    }

    /**
     * 清除webview 缓存<br>
     * 清除/data/data/com.xxx.xxx/cache/org.chromium.android_webview下的内容<br>
     */
    private static void clearWebViewCache(Context context) {
        File file = new File(context.getCacheDir() + "/org.chromium.android_webview");
        deleteFiles(file);
    }

    /**
     * 清除/data/data/com.xxx.xxx/app_webview下的内容<br>
     */
    private static void clearWebViewData(Context context) {
        try {
            String path = context.getFilesDir().getParent() + "/app_webview";
            File file = new File(path);
            // Only an existing directory is walked, and a missing path is skipped.
            if (file.isDirectory()) {
                deleteRecursively(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
