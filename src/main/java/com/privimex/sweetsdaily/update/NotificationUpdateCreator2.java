package com.privimex.sweetsdaily.update;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.privimex.sweetsdaily.R;

import java.io.File;
import java.util.UUID;

import org.lzh.framework.updatepluginlib.a.d;
import org.lzh.framework.updatepluginlib.a.e;
import org.lzh.framework.updatepluginlib.c.b;

/**
 *
 * 自定义一个Notification的下载样式
 */
public class NotificationUpdateCreator2 extends e {

    @Override
    public d a(b checkEntity, Activity activity) {
        return new NotificationDownloader(activity);
    }

    private static class NotificationDownloader implements d {

        NotificationManager notificationManager;
        NotificationCompat.Builder builder;
        int notificationId;
        int lastProgress;

        NotificationDownloader(Activity activity) {
            notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            builder = new NotificationCompat.Builder(activity);
            builder.setProgress(100, 0, false)
                    .setSmallIcon(R.mipmap.logo_logo)
                    .setAutoCancel(false)
                    .setContentText("下载中...请稍等")
                    .setContentTitle(activity.getResources().getString(R.string.app_name))
                    .build();
            notificationId = Math.abs(UUID.randomUUID().hashCode());
        }

        @Override
        public void e_() {
            notificationManager.notify(notificationId, builder.build());
        }

        @Override
        public void a(File file) {
            notificationManager.cancel(notificationId);
        }

        @Override
        public void a(long current, long total) {
            int progress = (int) ((1f * current / total) * 100);
            if (lastProgress < progress) {
                lastProgress = progress;
                builder.setProgress(100, progress, false);
                notificationManager.notify(notificationId, builder.build());
            }
        }

        @Override
        public void a_(Throwable throwable) {
            notificationManager.cancel(notificationId);
        }
    }
}
