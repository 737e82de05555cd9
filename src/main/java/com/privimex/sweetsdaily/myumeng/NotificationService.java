package com.privimex.sweetsdaily.myumeng;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The background notification service that a push with the start or stop topic starts or stops
 * (MyPushIntentService); it stays running until stopped.
 */
public class NotificationService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }
}
