/*
 * The test drives the app for twenty rounds. In each round it runs the services started so far,
 * moves the main looper's clock on 500 ms, sleeps 500 ms of real time so background threads can
 * answer, runs what those answers posted, and switches to an activity the current screen has
 * started. Only the newest screen is followed. At the end it walks that screen's view tree
 * depth-first and prints each visible, non-empty text.
 */
package com.privimex.sweetsdaily;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The start example (README): plays the host's part only. It starts the launcher activity that the
 * manifest names, runs the services and activities the app starts, and lets the app's own timers
 * run, as a phone would, with the API server stand-in running; then it prints the texts on the
 * screen it reached. Run it with: mvn test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    /**
     * The rule starts the server before the test and stops it after.
     */
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The user grants what the app asks for at its start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity screen = launch(intent);
        // Twenty rounds move the looper clock on 10 s in total and take at least 10 s of real
        // time.
        for (int second = 0; second < 20; second++) {
            runStartedServices();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // This real sleep lets replies arrive on other threads; the idle after it runs the
            // work they posted to the main looper.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(screen).getNextStartedActivity();
            // Intents with no component, such as implicit ones, are not followed, and the current
            // screen stays.
            if (next != null && next.getComponent() != null) {
                screen = launch(next);
            }
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        printTexts(screen.getWindow().getDecorView());
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("Starting " + type.getSimpleName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        // setup takes the activity through create, start, resume and visible, as a launch on a
        // phone would.
        return controller.setup().get();
    }

    @SuppressWarnings("unchecked")
    private static void runStartedServices() throws Exception {
        Intent started;
        // The queue is drained until empty, so a service started by a service run here also runs
        // in the same round.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends Service> type =
                    (Class<? extends Service>) Class.forName(started.getComponent().getClassName());
            // An IntentService has its onHandleIntent run directly on this thread; any other
            // service gets onStartCommand with flags 0 and start id 0.
            if (android.app.IntentService.class.isAssignableFrom(type)) {
                Robolectric.buildIntentService((Class<? extends android.app.IntentService>) type, started)
                        .create().handleIntent();
            } else {
                Robolectric.buildService(type, started).create().startCommand(0, 0);
            }
        }
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
