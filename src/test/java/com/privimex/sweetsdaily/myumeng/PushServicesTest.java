/*
 * Hands push messages straight to the app's push services and follows what they start. A
 * notification message is passed on to MyNotificationService, which posts one notification and
 * holds the message in its static lastMessage field. Dismissing the notification clears that field
 * and opens nothing, while tapping it opens GlideActivity. A message whose custom topic is
 * appName:startService or appName:stopService starts or stops NotificationService; before the stop
 * request, the test lists that service as running.
 */
package com.privimex.sweetsdaily.myumeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.privimex.sweetsdaily.model.account.GlideActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push messages handed over by the push SDK to the app's services. */
@RunWith(RobolectricTestRunner.class)
public class PushServicesTest {

    /**
     * The application's shadow records started services and activities, which the tests read back
     * in order.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pushMessageShowsItsNotificationWhoseTapAndDismissReachTheBroadcast() throws Exception {
        // Clearing earlier records makes the next started service the one this message causes.
        shadowOf(app).clearStartedServices();
        Intent push = new Intent().putExtra("body", message("新快讯", "BTC 短线拉升 3%", ""));
        // onMessage is called on a created service instance, so the message arrives just as the
        // push SDK would deliver it, with no network involved.
        Robolectric.buildService(UmengNotificationService.class).create().get().onMessage(app, push);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MyNotificationService.class.getName(), started.getComponent().getClassName());
        // The started intent is replayed into a real MyNotificationService, and its onStartCommand
        // with flags 0 and start id 1 posts the notification.
        Robolectric.buildService(MyNotificationService.class, started).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("新快讯", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("BTC 短线拉升 3%", shown.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(MyNotificationService.lastMessage);

        // The delete intent's broadcast is delivered only when the main looper runs, hence the
        // idle before the checks.
        shown.deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(MyNotificationService.lastMessage);
        // Dismissing starts no activity, so a null here shows that only the tap opens a screen.
        assertNull(shadowOf(app).getNextStartedActivity());

        shown.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(GlideActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void customTopicStartsOrStopsTheNotificationService() throws Exception {
        shadowOf(app).clearStartedServices();
        MyPushIntentService push = Robolectric.buildService(MyPushIntentService.class).create().get();
        // Title and text are empty because only the custom topic steers this path.
        push.onMessage(app, new Intent().putExtra("body", message("", "", "{\"topic\":\"appName:startService\"}")));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());

        // The activity manager's shadow reports NotificationService as running, so the stop
        // request that follows sees a running service to stop.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, NotificationService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
        push.onMessage(app, new Intent().putExtra("body", message("", "", "{\"topic\":\"appName:stopService\"}")));
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(NotificationService.class.getName(), stopped.getComponent().getClassName());
    }

    /** A push message as the push SDK hands it over. */
    private static String message(String title, String text, String custom) throws Exception {
        // Builds the JSON body the services parse: title, text, a ticker equal to the title and
        // the custom string, wrapped with a message id and display_type notification. For example,
        // message("a", "b", "") gives
        // {"msg_id":"m1","display_type":"notification","body":{"title":"a","text":"b","ticker":"a","custom":""}}.
        org.json.JSONObject body = new org.json.JSONObject()
                .put("title", title).put("text", text).put("ticker", title).put("custom", custom);
        return new org.json.JSONObject().put("msg_id", "m1").put("display_type", "notification")
                .put("body", body).toString();
    }
}
