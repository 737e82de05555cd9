/*
 * Tests the listener of CountDownProgress on the main looper, advancing time with idleFor. The
 * countdown reports finish once its full time has passed, a tap reports cancel with no finish, and
 * cancel() stops it with no report at all. The listener counts each callback.
 */
package com.privimex.sweetsdaily.widgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start screen leaves when the countdown reports onFinish or onCancel: onFinish comes after
 * the countdown's time, a tap reports onCancel instead, and cancel() (called in onDestroy)
 * reports nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class CountDownProgressTest {

    /**
     * JUnit makes a new instance for each test, so the view and both counters start fresh at zero.
     */
    private CountDownProgress progress;
    private int finished;
    private int cancelled;

    @Before
    public void setUp() {
        progress = new CountDownProgress(RuntimeEnvironment.getApplication());
        progress.setListener(new CountDownProgress.Listener() {
            @Override
            public void onFinish() {
                finished++;
            }

            @Override
            public void onCancel() {
                cancelled++;
            }
        });
    }

    @Test
    public void reportsFinishAfterItsTime() {
        progress.startCountDownTime();
        // At 100 ms short of COUNT_DOWN_TIME nothing has been reported; the next 200 ms take the
        // clock 100 ms past the end, and exactly one finish arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CountDownProgress.COUNT_DOWN_TIME - 100));
        assertEquals(0, finished);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, finished);
        assertEquals(0, cancelled);
    }

    @Test
    public void tapReportsCancelAndNoFinish() {
        progress.startCountDownTime();
        // The tap comes 1000 ms in; idling a full COUNT_DOWN_TIME after it runs well past the
        // original end, and still no finish is reported.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        progress.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CountDownProgress.COUNT_DOWN_TIME));

        assertEquals(1, cancelled);
        assertEquals(0, finished);
    }

    @Test
    public void cancelStopsWithoutReporting() {
        progress.startCountDownTime();
        // cancel() right after the start, then idling a full COUNT_DOWN_TIME, leaves both counters
        // at zero.
        progress.cancel();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CountDownProgress.COUNT_DOWN_TIME));

        assertEquals(0, finished);
        assertEquals(0, cancelled);
    }
}
