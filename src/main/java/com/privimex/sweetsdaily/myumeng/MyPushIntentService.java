/*
 * Handles an incoming push message in several steps: it parses the body into a UMessage, logs its
 * parts and reports it to UTrack as clicked. It then starts or stops NotificationService according
 * to the topic field in the message's custom JSON. The custom text must itself be a JSON object
 * with a topic string, and topics other than the two matched ones do nothing further.
 */
package com.privimex.sweetsdaily.myumeng;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

public class MyPushIntentService extends UmengMessageService{

    private static final String logTag = MyPushIntentService.class.getName();
	
	@Override
    public void onMessage(Context context, Intent intent) {
        try {
        	Log.d("测试", "接收数据222");
        	String message = intent.getStringExtra("body");
            UMessage msg = new UMessage(new JSONObject(message));
            Log.d(logTag,"message="+message);      //消息体
            Log.d(logTag,"custom="+msg.custom);    //自定义消息的内容
            Log.d(logTag,"title="+msg.title);      //通知标题
            Log.d(logTag,"text="+msg.text);        //通知内容

            UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
            String topic = new JSONObject(msg.custom).getString("topic");
            Log.d(logTag,"topic="+topic);

            // The service is started only when it is not already running and stopped only when it
            // is, both checked through ServiceUtils; the early return ends onMessage.
            if(topic!=null && topic.equals("appName:startService")){
                //判断后台通知服务是否已启动，未启动则启动
                if(ServiceUtils.isServiceRunning(context, NotificationService.class.getName()))return;
                Intent i = new Intent();
                i.setClass(context, NotificationService.class);
                context.startService(i);
            }else if(topic!=null && topic.equals("appName:stopService")){
                //判断后台通知服务是否已销毁，未销毁则销毁
                if(!ServiceUtils.isServiceRunning(context, NotificationService.class.getName()))return;
                Intent i = new Intent();
                i.setClass(context, NotificationService.class);
                context.stopService(i);
            }

        } catch (Exception e) {
            // Any failure is logged here and ends handling, for example a null or malformed body,
            // custom text that is not JSON, or a missing topic key.
            Log.e(logTag,e.getMessage());
        }
    }


}
