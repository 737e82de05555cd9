package com.privimex.sweetsdaily.myumeng;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the tap (ACTION 10) and dismiss (ACTION 11) intents of MyNotificationService's
 * notification and reports them; a tap opens the app.
 */
public class NotificationBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            UMessage msg = new UMessage(new JSONObject(intent.getStringExtra("MSG")));
            if (intent.getIntExtra("ACTION", -1) == 10) {
                UTrack.getInstance(context).trackMsgClick(msg);
                Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(open);
            } else {
                UTrack.getInstance(context).trackMsgDismissed(msg);
            }
            // Reported now, so the next message does not report it as dismissed again.
            MyNotificationService.lastMessage = null;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
