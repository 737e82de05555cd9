/*
 * Install notifier that shows no dialog: create starts installation at once and returns null. The
 * nested receiver handles the result of an install notification by unregistering itself, then
 * either installing or reporting a user cancel, and finally cancelling the notification with
 * notificationId.
 */
package com.privimex.sweetsdaily.update;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.lzh.framework.updatepluginlib.base.InstallNotifier;

public class NotificationInstallCreator extends InstallNotifier {

    int notificationId;
    private RequestInstallReceiver receiver;
    NotificationManager notificationManager;

    /**
     * 不弹出对话框，直接返回NULL
     * **/
    @Override
    public Dialog create(Activity activity) {
        sendToInstall();
        return null;
    }


    private void unregisterReceiver(Context context) {
        context.unregisterReceiver(receiver);
    }

    /**
     * 接收安装通知的点击结果
     * **/
    public class RequestInstallReceiver extends BroadcastReceiver {

        NotificationInstallCreator creator;

        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println(intent);
            // Unregistering first means later broadcasts are not delivered to this receiver.
            creator.unregisterReceiver(context);
            // Only the action.complete.install action installs, and any other action counts as a
            // cancel.
            if ("action.complete.install".equals(intent.getAction())) {
                creator.sendToInstall();
            } else {
                creator.sendUserCancel();
            }
            creator.notificationManager.cancel(creator.notificationId);
        }
    }
}
