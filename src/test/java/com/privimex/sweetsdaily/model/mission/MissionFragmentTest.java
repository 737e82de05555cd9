/*
 * Hosts the mission fragment through the award tests' helper and checks its embedded web view. It
 * checks the URL loaded first, reuses the shared check that a main-frame error shows the error
 * view and reloads, and checks that a page alert is answered at once.
 */
package com.privimex.sweetsdaily.model.mission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.JsResult;

import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.model.award.AwardFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cyneno.utilwebx5.X5WebViewSample;

@RunWith(RobolectricTestRunner.class)
public class MissionFragmentTest {

    @Test
    public void loadsCandyPageAndReloadsAfterMainFrameError() {
        View root = AwardFragmentTest.host(new MissionFragment());
        X5WebViewSample web = root.findViewById(R.id.x5webview);
        // getView on the wrapper returns the platform WebView, whose Robolectric shadow reports
        // the last URL loaded.
        assertEquals("https://activity.app-host.example/candy", shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl());

        AwardFragmentTest.assertErrorViewAndReload(root, web);
    }

    /** The page's alert is answered at once, so its script goes on. */
    @Test
    public void pageAlertIsConfirmed() {
        X5WebViewSample web = AwardFragmentTest.host(new MissionFragment()).findViewById(R.id.x5webview);
        android.webkit.WebView view = (android.webkit.WebView) web.getView();
        // A one-element array lets the lambda record the answer, since a lambda can only capture
        // effectively final locals.
        boolean[] answered = new boolean[1];
        // The receiver given to JsResult runs once the chrome client answers the alert, which
        // marks it answered.
        shadowOf(view).getWebChromeClient().onJsAlert(view, view.getUrl(), "签到成功", new JsResult(r -> answered[0] = true));
        assertTrue(answered[0]);
    }
}
