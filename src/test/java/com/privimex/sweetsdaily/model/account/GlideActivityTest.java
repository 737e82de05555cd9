/*
 * Robolectric tests for GlideActivity, the launcher activity; each test starts it from the
 * manifest's launch intent and waits for the next screen. A SYSTEM_DATE from an earlier day makes
 * it clear the daily read time, store the activity settings from the server and fetch a guest
 * token. A date from today with a stored token keeps the read time and only fetches the settings.
 * A failed settings request with a stored token must still open the ad screen just once.
 */
package com.privimex.sweetsdaily.model.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.privimex.sweetsdaily.ApiServerRule;
import com.privimex.sweetsdaily.Await;
import com.privimex.sweetsdaily.base.App;
import com.privimex.sweetsdaily.net.ApiClient;
import com.privimex.sweetsdaily.util.SpUtil;
import com.privimex.sweetsdaily.util.SpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The splash: Android starts it from the manifest; it prepares the day and moves on to the ad. */
@RunWith(RobolectricTestRunner.class)
public class GlideActivityTest {

    @Rule
    public final ApiServerRule api = new ApiServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void newDayClearsDailyStoreStoresActivitySettingsGetsGuestTokenAndOpensAd() throws Exception {
        // Checks that the application Robolectric built is the app's own App class.
        assertTrue(app instanceof App);
        // Two days back: now minus 2 × 86,400,000 ms, so the stored date falls on an earlier day.
        SpUtils.putValue(app, "SYSTEM_DATE", System.currentTimeMillis() - 2 * 86400000L);
        SpUtil.put(app, "SYSTEM_READ_TIME", 300L);

        Intent next = startSplash();

        assertEquals(AdverActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0L, SpUtil.get(app, "SYSTEM_READ_TIME", 0L));
        assertEquals("抽奖", SpUtils.getValue(app, "ACTIVITY_NAME", ""));
        // The default passed here is true, so reading false shows that a value was stored.
        assertEquals(false, SpUtils.getValue(app, "ACTIVITY_SWITCH", true));
        assertEquals(api.server().baseUrl() + "media/activity/icon.png", SpUtils.getValue(app, "ACTIVITY_ICON", ""));
        // A guest token is expected, since none was stored before.
        assertNotEquals("", SpUtils.getValue(app, "USER_TOKEN_KEY", ""));
    }

    @Test
    public void sameDayWithStoredTokenKeepsDailyStoreAndAsksNoNewToken() throws Exception {
        SpUtils.putValue(app, "SYSTEM_DATE", System.currentTimeMillis());
        SpUtil.put(app, "SYSTEM_READ_TIME", 300L);
        SpUtils.putValue(app, "USER_TOKEN_KEY", "seed-token-u1");

        startSplash();

        assertEquals(300L, SpUtil.get(app, "SYSTEM_READ_TIME", 0L));
        assertEquals("seed-token-u1", SpUtils.getValue(app, "USER_TOKEN_KEY", ""));
        // The settings request is the last one the server saw, so no token request followed it.
        assertEquals("/api/v1/settings/activity", api.server().lastRequest().path);
    }

    /** A stored token and a failed settings request each schedule the jump; the ad opens once. */
    @Test
    public void failedActivitySettingsWithStoredTokenOpenTheAdOnce() throws Exception {
        SpUtils.putValue(app, "SYSTEM_DATE", System.currentTimeMillis());
        SpUtils.putValue(app, "USER_TOKEN_KEY", "seed-token-u1");
        // Points the client at a loopback port so the settings request fails.
        ApiClient.setBaseUrl("http://127.0.0.1:1/api/v1/");

        startSplash();
        long later = System.currentTimeMillis() + 1500;
        // Waits 1.5 s of wall time for a second jump; startSplash already took the first started
        // activity, so a second one would show up here.
        Await.until(() -> System.currentTimeMillis() > later);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Starts the launcher activity the manifest names and waits for the screen it opens. */
    private Intent startSplash() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(GlideActivity.class.getName(), launch.getComponent().getClassName());
        GlideActivity splash = Robolectric.buildActivity(GlideActivity.class, launch).setup().get();
        // A one-element array lets the lambda hand the intent out of Await.until.
        Intent[] next = new Intent[1];
        Await.until(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertTrue(splash.isFinishing());
        return next[0];
    }
}
