/*
 * Gives the update library a notification in place of a download dialog. create makes a new
 * NotificationDownloader for each download, which posts a progress notification on start, reposts
 * it as the percentage rises, and removes it on completion or error.
 */
package com.privimex.sweetsdaily.update;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.privimex.sweetsdaily.R;

import java.io.File;
import java.util.UUID;

import org.lzh.framework.updatepluginlib.base.DownloadCallback;
import org.lzh.framework.updatepluginlib.base.DownloadNotifier;
import org.lzh.framework.updatepluginlib.model.Update;

/**
 *
 * 自定义一个Notification的下载样式
 */
public class NotificationDownloadCreator extends DownloadNotifier {

    @Override
    public DownloadCallback create(Update checkEntity, Activity activity) {
        return new NotificationDownloader(activity);
    }

    private static class NotificationDownloader implements DownloadCallback {

        NotificationManager notificationManager;
        NotificationCompat.Builder builder;
        int notificationId;
        int lastProgress;

        NotificationDownloader(Activity activity) {
            notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            builder = new NotificationCompat.Builder(activity);
            // The Notification built here is discarded; each notify builds a fresh one from this
            // builder.
            builder.setProgress(100, 0, false)
                    .setSmallIcon(R.mipmap.logo_logo)
                    .setAutoCancel(false)
                    .setContentText("下载中...请稍等")
                    .setContentTitle(activity.getResources().getString(R.string.app_name))
                    .build();
            // A random id for each download, shared by every notify and cancel of it.
            notificationId = Math.abs(UUID.randomUUID().hashCode());
        }

        @Override
        public void onDownloadStart() {
            notificationManager.notify(notificationId, builder.build());
        }

        @Override
        public void onDownloadComplete(File file) {
            notificationManager.cancel(notificationId);
        }

        @Override
        public void onDownloadProgress(long current, long total) {
            // The 1f makes the division floating point: 512 of 2048 bytes gives 0.25, so 25, where
            // integer division would give 0.
            int progress = (int) ((1f * current / total) * 100);
            // Reposts only when the percentage rises, so there are at most about a hundred updates
            // however often the library reports.
            if (lastProgress < progress) {
                lastProgress = progress;
                builder.setProgress(100, progress, false);
                notificationManager.notify(notificationId, builder.build());
            }
        }

        @Override
        public void onDownloadError(Throwable throwable) {
            notificationManager.cancel(notificationId);
        }
    }
}
