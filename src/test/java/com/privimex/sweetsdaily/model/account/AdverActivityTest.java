/*
 * Robolectric tests for the startup ad screen, run against the test API server that ApiServerRule
 * provides. The first test runs the service the app starts on launch, waits until it stores the
 * banner path, then checks that AdverActivity shows that image and opens MainActivity only once
 * its countdown has run out. The second test taps the countdown to skip it.
 */
package com.privimex.sweetsdaily.model.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.privimex.sweetsdaily.ApiServerRule;
import com.privimex.sweetsdaily.Await;
import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.service.X5NetService;
import com.privimex.sweetsdaily.util.SpUtils;
import com.privimex.sweetsdaily.widgets.CountDownProgress;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The startup ad: the image X5NetService stored, a countdown that ends or is skipped, then main. */
@RunWith(RobolectricTestRunner.class)
public class AdverActivityTest {

    @Rule
    public final ApiServerRule api = new ApiServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void showsStoredStartupImageAndOpensMainWhenCountdownEnds() throws Exception {
        // The app is expected to have started X5NetService on launch; the test runs that intent
        // itself, synchronously.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(X5NetService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildIntentService(X5NetService.class, started).create().handleIntent();
        Await.until(() -> !"".equals(SpUtils.getValue(app, "STARTUP_BANNER_PATH", "")));
        // The stored path is the server's base URL plus the image's relative path.
        assertEquals(api.server().baseUrl() + "media/ad/startup.png", SpUtils.getValue(app, "STARTUP_BANNER_PATH", ""));

        AdverActivity ad = Robolectric.buildActivity(AdverActivity.class).setup().get();
        ImageView image = ad.findViewById(R.id.iv_advertising);
        Await.until(() -> image.getDrawable() != null);
        // Half a second before the countdown ends nothing has been started; one more second takes
        // the clock 500 ms past the end, where MainActivity must have started and the ad must be
        // finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CountDownProgress.COUNT_DOWN_TIME - 500));
        assertEquals(null, shadowOf(ad).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        assertEquals(MainActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ad.isFinishing());
    }

    @Test
    public void skipOpensMainAtOnce() {
        AdverActivity ad = Robolectric.buildActivity(AdverActivity.class).setup().get();
        // The countdown view also serves as the skip button.
        ad.findViewById(R.id.countDownProgress).performClick();

        assertEquals(MainActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ad.isFinishing());
    }
}
