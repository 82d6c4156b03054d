/*
 * Shows the download progress notification and the install-ready notification for an app update
 * through one lazily created instance. showDownloadNotification posts the progress notification
 * under id 6 at 0%, and updateProgress refreshes it under the same id. showInstallNotification
 * posts a separate notification under id 3 that opens the APK installer, then cancels id 6. The
 * shared builder keeps the progress notification's title and icons between calls, and lastProgress
 * suppresses repeated posts.
 */
package com.telrorex.health.app.maintenance;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.telrorex.health.R;
import com.telrorex.health.app.application.HealthApp;

import java.io.File;

public class UpdateNotifier {
    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;
    private static UpdateNotifier instance = null;
    private int counter = 0;
    /**
     * Holds the last value passed to updateProgress, which is compared with the next one to decide
     * whether to post.
     */
    private int lastProgress = 0;

    private UpdateNotifier() {
        initNotification();
    }

    public static UpdateNotifier getInstance() {
        if (instance == null) {
            instance = new UpdateNotifier();
        }
        return instance;
    }

    private void initNotification() {
        notificationManager = (NotificationManager) HealthApp.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        builder = new NotificationCompat.Builder(HealthApp.getContext());
    }

    public void cancelNotification(int id) {
        if (notificationManager != null) {
            notificationManager.cancel(id);
        }
    }

    public void updateProgress(long progress) {
        // A post happens only when progress rises, for example from 41 to 42, so a repeated 42 is
        // skipped. lastProgress is always overwritten, so after a drop to 0 later values post
        // again as soon as they exceed it. The value is a percentage out of 100, cast to int.
        if (lastProgress < (int) progress) {
            builder.setContentText(progress + "%");
            builder.setProgress(100, (int) progress, false);
            notificationManager.notify(6, builder.build());
        }
        lastProgress = (int) progress;
    }

    /**
     * show notification
     */
    public void showInstallNotification(File file) {
        // Nothing is posted for a null or missing file, and the progress notification then stays.
        if (file == null || !file.exists())
            return;
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        // From Android N, file URIs cannot be handed to other apps, so the file is shared through
        // the "<package>.fileprovider" authority with temporary read permission, and older
        // versions use a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setDataAndType(FileProvider.getUriForFile(HealthApp.getContext(),
                    HealthApp.getContext().getPackageName() + ".fileprovider", file), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        // This is a new builder, separate from the shared progress builder, so the progress bar
        // and percentage text do not carry over.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(HealthApp.getContext());
        builder
                .setAutoCancel(false)
                .setShowWhen(true)
                .setLargeIcon(BitmapFactory.decodeResource(HealthApp.getContext().getResources(), R.drawable.ic_launcher))
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(HealthApp.getContext().getResources().getString(R.string.app_name))
                .setContentText("青松乐龄 下载完成,点击安装");
        // FLAG_IMMUTABLE is required for PendingIntents on recent Android versions, and
        // FLAG_UPDATE_CURRENT updates an existing matching intent's extras.
        builder.setContentIntent(PendingIntent.getActivity(HealthApp.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        Notification notification = builder.build();
        // Assigning defaults and flags directly replaces whatever values the builder had set.
        notification.defaults = Notification.DEFAULT_SOUND;
        notification.flags = Notification.FLAG_ONLY_ALERT_ONCE;
        notificationManager.notify(3, notification);
        cancelNotification(6);
    }

    /**
     * show notification
     */
    public void showDownloadNotification() {
        // Recreates the manager and the builder if either is missing before they are used.
        if (builder == null || notificationManager == null) {
            initNotification();
        }
        builder
                .setLargeIcon(BitmapFactory.decodeResource(HealthApp.getContext().getResources(), R.drawable.ic_launcher))
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentText("0%")
                .setContentTitle("青松乐龄 正在下载新版本")
                .setProgress(100, 0, false);
        notificationManager.notify(6, builder.build());
    }

}
