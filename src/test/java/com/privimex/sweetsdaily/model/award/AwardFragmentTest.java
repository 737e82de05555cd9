/*
 * Tests AwardFragment hosted in a bare themed FragmentActivity. The no-argument fragment loads the
 * tip-off page with the stock user agent, while newInstance(url) loads the given link and appends
 * the app suffix to the agent. host and assertErrorViewAndReload are public static so other
 * fragment tests can reuse them. The error check calls the page's WebViewClient by hand, in the
 * order a web view would, and watches the web view and the error view swap visibility.
 */
package com.privimex.sweetsdaily.model.award;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.privimex.sweetsdaily.R;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cyneno.utilwebx5.X5WebViewSample;

@RunWith(RobolectricTestRunner.class)
public class AwardFragmentTest {

    @Test
    public void loadsTipOffPageAndReloadsAfterMainFrameError() {
        View root = host(new AwardFragment());
        X5WebViewSample web = root.findViewById(R.id.award_web);
        assertEquals("https://activity.example/tipoff", shadowOf((WebView) web.getView()).getLastLoadedUrl());
        // The default page keeps the plain user agent; only the linked variant gets the suffix.
        assertFalse(web.getSettings().getUserAgentString().endsWith(" exampleapp"));

        assertErrorViewAndReload(root, web);
    }

    @Test
    public void loadsGivenLinkWithAppUserAgent() {
        View root = host(AwardFragment.newInstance("https://activity.example/lottery"));
        X5WebViewSample web = root.findViewById(R.id.award_web);
        assertEquals("https://activity.example/lottery", shadowOf((WebView) web.getView()).getLastLoadedUrl());
        assertTrue(web.getSettings().getUserAgentString().endsWith(" exampleapp"));
    }

    /** Hosts the fragment in an activity and returns the fragment's view. */
    public static View host(Fragment fragment) {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        // The theme is set on the unstarted activity so views inflated during setup, and later by
        // the fragment, resolve the app's theme attributes.
        controller.get().setTheme(R.style.AppTheme);
        FragmentActivity activity = controller.setup().get();
        // commitNow attaches the fragment synchronously, so its view exists when this method
        // returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    /**
     * A main-frame load failure, reported to the page's client as the web view reports it, shows
     * the error view; a tap on it reloads, and a good load shows the page again.
     */
    public static void assertErrorViewAndReload(View root, X5WebViewSample web) {
        WebView system = (WebView) web.getView();
        WebViewClient client = shadowOf(system).getWebViewClient();
        String url = shadowOf(system).getLastLoadedUrl();
        // WebResourceRequest is an interface, so a dynamic proxy supplies one. getUrl answers the
        // last loaded URL, isForMainFrame answers true, and every other method answers null.
        // Calling a method with a primitive return, such as hasGesture, would therefore throw a
        // NullPointerException.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(
                WebResourceRequest.class.getClassLoader(), new Class<?>[]{WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(url)
                        : method.getName().equals("isForMainFrame") ? true : null);
        // A host-lookup failure with the matching net error text, as a failed DNS lookup is
        // reported.
        client.onReceivedError(system, request, new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        });
        // The error view is expected only once onPageFinished follows the error, matching the call
        // order of a real failed load.
        client.onPageFinished(system, url);
        View error = root.findViewById(R.id.empty_view_root);
        // The web view becomes invisible rather than gone, so it keeps its place in the layout.
        assertEquals(View.INVISIBLE, web.getVisibility());
        assertEquals(View.VISIBLE, error.getVisibility());

        error.performClick();
        // The tap reloads the same view exactly once rather than loading a new URL.
        assertEquals(1, shadowOf(system).getReloadInvocations());
        // A finish with no error reported since the reload counts as a good load and brings the
        // page back.
        client.onPageFinished(system, url);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.INVISIBLE, error.getVisibility());
    }
}
