/*
 * Forwards each push message's raw body string, unparsed, to MyNotificationService in the UmengMsg
 * extra, where it is parsed and shown as a notification.
 */
package com.privimex.sweetsdaily.myumeng;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.umeng.message.UmengMessageService;

public class UmengNotificationService extends UmengMessageService {

    @Override
    public void onMessage(Context context, Intent intent) {
       String message = intent.getStringExtra("body");
        Log.d("测试", "接收数据");
        Intent i = new Intent();
        i.setClass(context, MyNotificationService.class);
        i.putExtra("UmengMsg", message);
        context.startService(i);
    }
}
