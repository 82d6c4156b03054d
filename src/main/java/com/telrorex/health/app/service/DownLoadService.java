/*
 * Downloads a file over HTTP on its own thread for each start request and, for installer packages,
 * drives the update notification and announces the finished file. onStartCommand reads the URL,
 * target path and type from the intent and starts a thread that runs download and then stops the
 * service for that start id. download streams the body to disk with percent progress; on any
 * failure it deletes the file and cancels the notification.
 */
package com.telrorex.health.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.orhanobut.logger.Logger;
import com.telrorex.health.app.maintenance.UpdateNotifier;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包：在后台线程下载 filePath 到 savePath/saveName，通知栏显示进度，
 * 完成后发出安装广播（MainActivity 接收）
 */
public class DownLoadService extends Service {

    private static final String ACTION_INSTALL_APP = "com.nursing.android.health.install_app_action";

    /**
     * DownloadUtils 的下载类型：安装包
     */
    private static final int TYPE_APK = 4355;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // With no intent there is no URL to read, so this start is ended at once.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final String url = intent.getStringExtra("filePath");
        final File saveFile = new File(intent.getStringExtra("savePath"), intent.getStringExtra("saveName"));
        // Any other type, including a missing extra read as 0, downloads silently: no notification
        // and no install broadcast.
        final boolean isApk = intent.getIntExtra("downloadType", 0) == TYPE_APK;
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(url, saveFile, isApk);
                // stopSelf with a start id stops the service only if no later start came in, so
                // one finished download does not end another that is still running.
                stopSelf(startId);
            }
        }, "DownLoadService").start();
        return START_NOT_STICKY;
    }

    private void download(String url, File saveFile, boolean isApk) {
        if (isApk) {
            UpdateNotifier.getInstance().showDownloadNotification();
        }
        HttpURLConnection connection = null;
        InputStream input = null;
        OutputStream output = null;
        try {
            File dir = saveFile.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // A non-200 answer becomes an IOException, so it takes the same failure path as a
            // broken transfer.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("http " + connection.getResponseCode());
            }
            long total = connection.getContentLength();
            input = connection.getInputStream();
            output = new FileOutputStream(saveFile);
            byte[] buffer = new byte[8192];
            long done = 0;
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
                done += read;
                if (isApk && total > 0) {
                    // getContentLength is -1 when the server sends no length, and the check above
                    // then skips progress, avoiding a division by zero; done is a long, so done *
                    // 100 does not overflow, e.g. 3,000,000 of 12,000,000 bytes gives 25.
                    UpdateNotifier.getInstance().updateProgress(done * 100 / total);
                }
            }
            output.flush();
            Logger.d("download done: " + saveFile.getAbsolutePath());
            if (isApk) {
                UpdateNotifier.getInstance().showInstallNotification(saveFile);
                Intent install = new Intent(ACTION_INSTALL_APP);
                install.putExtra("filePath", saveFile.getAbsolutePath());
                sendBroadcast(install);
            }
        } catch (Exception e) {
            // Any exception lands here, including a malformed URL or a failed write; deleting the
            // file leaves no partial download at the save path.
            Logger.e(e, "download " + url);
            saveFile.delete();
            if (isApk) {
                UpdateNotifier.getInstance().cancelNotification(6);
            }
        } finally {
            // close swallows its own IOException, so a failed input close still lets the output
            // close and the connection disconnect.
            close(input);
            close(output);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
