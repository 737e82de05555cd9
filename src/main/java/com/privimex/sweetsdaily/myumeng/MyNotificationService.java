/*
 * Shows one system notification for each push message the service is started with, and wires the
 * notification's tap and dismiss actions to NotificationBroadcast. A message arrives as a JSON
 * string in the UmengMsg extra and is parsed into a UMessage. It replaces any notification shown
 * before: the static lastMessage holds the previous message so it can be passed to UTrack's
 * dismiss tracking, and cancelAll clears the earlier notification before the new one is posted.
 * Both pending intents carry the message's raw JSON in MSG and an ACTION number that tells the two
 * apart.
 */
package com.privimex.sweetsdaily.myumeng;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.privimex.sweetsdaily.R;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MyNotificationService extends Service {

    public static UMessage lastMessage;

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, which Android can deliver when it restarts a service, goes straight to
        // the superclass and nothing is shown.
        if (intent == null) return super.onStartCommand(intent, flags, startId);
        String msg = intent.getStringExtra("UmengMsg");
        try {
            // Malformed JSON throws JSONException, which is only printed, so nothing is tracked or
            // shown for that start.
            UMessage message = new UMessage(new JSONObject(msg));
            if (lastMessage != null) {
                UTrack.getInstance(getApplicationContext()).setClearPrevMessage(true);
                UTrack.getInstance(getApplicationContext()).trackMsgDismissed(lastMessage);
            }
            this.showNotification(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void showNotification(UMessage message) {
        // The id need not be stable or unique, because cancelAll below clears this app's earlier
        // notifications before each notify.
        int id = new Random(System.nanoTime()).nextInt();
        lastMessage = message;
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.cancelAll();
        Notification.Builder builder = new Notification.Builder(this);
        builder.setContentTitle(message.title)
                .setContentText(message.text)
                .setTicker(message.ticker)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.icon_logo)
                .setAutoCancel(true);
        Notification notification = builder.getNotification();
        PendingIntent contentIntent = createDetailIntent(this, message);
        // The delete intent fires when the user clears the notification and the content intent
        // fires when it is tapped; setAutoCancel removes the notification after a tap.
        notification.deleteIntent = createDismissIntent(this, message);
        notification.contentIntent = contentIntent;
        manager.notify(id, notification);
    }

    public PendingIntent createDetailIntent(Context ctx, UMessage msg) {
        Intent intent = new Intent();
        intent.setClass(ctx, NotificationBroadcast.class);
        intent.putExtra("MSG", msg.getRaw().toString());
        intent.putExtra("ACTION", 10);
        // Request codes come from the clock, and the dismiss intent adds 1, so the two broadcasts
        // get different request codes. Their intents differ only in extras, which PendingIntent
        // matching ignores, so equal codes with FLAG_CANCEL_CURRENT would cancel one another.
        PendingIntent pi = PendingIntent.getBroadcast(ctx, (int)System.currentTimeMillis(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
        return pi;
    }

    public PendingIntent createDismissIntent(Context ctx, UMessage msg) {
        Intent intent = new Intent();
        intent.setClass(ctx, NotificationBroadcast.class);
        intent.putExtra("MSG", msg.getRaw().toString());
        intent.putExtra("ACTION", 11);
        PendingIntent pi = PendingIntent.getBroadcast(ctx, (int)System.currentTimeMillis() + 1, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        return  pi;
    }
}
