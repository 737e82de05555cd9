/*
 * Reports a new version as a notification instead of a dialog and returns null. Tapping it sends a
 * broadcast to a receiver registered just for this notification, which unregisters itself, removes
 * the notification and asks the library to start the download.
 */
package com.privimex.sweetsdaily.update;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.NotificationCompat;

import com.privimex.sweetsdaily.R;

import java.util.UUID;

import org.lzh.framework.updatepluginlib.base.CheckNotifier;

/**
 * 在通知栏提示有新版本，点击通知开始下载
 */
public class NotificationUpdateCreator extends CheckNotifier {

    @Override
    public Dialog create(Activity activity) {
        Context context = activity.getApplicationContext();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int notificationId = Math.abs(UUID.randomUUID().hashCode());
        // The id in the action lets each notification's receiver answer only its own tap.
        String action = "action.request.update." + notificationId;
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Unregistering on the first broadcast makes the receiver fire only once.
                context.unregisterReceiver(this);
                notificationManager.cancel(notificationId);
                sendDownloadRequest();
            }
        }, new IntentFilter(action));
        // setPackage keeps the broadcast inside this app; the id doubles as the request code, so
        // each notification gets its own PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId,
                new Intent(action).setPackage(context.getPackageName()), PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.logo_logo)
                .setContentTitle("发现新版本 " + update.getVersionName() + "，点击更新")
                .setContentText(update.getUpdateContent())
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        notificationManager.notify(notificationId, builder.build());
        return null;
    }
}
