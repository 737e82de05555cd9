/*
 * Robolectric tests for WebActivity, the screen that loads the PATH extra in an X5 web view. Each
 * test opens it with a stored login token, then drives the web view's clients, its title bar, its
 * error view and the JavaScript bridge named NativeMethod, and checks what the activity loads,
 * shows, starts or stores. The X5 view's platform WebView is reached through getView, so
 * Robolectric's ShadowWebView records loaded URLs, history, goBack and reload calls. Shares go
 * through the sheet the bridge opens, and their outcome is read from ShareAction.lastShare, the
 * latest toast and stored preferences.
 */
package com.privimex.sweetsdaily.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.util.SpUtils;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import cyneno.utilwebx5.X5WebViewSample;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /**
     * Opened as the PATH extra and also returned by every fake request, so the fake errors count
     * as errors on this very page.
     */
    private static final String PAGE = "https://activity.news.example/badboy/info/1";
    /** A 1x1 PNG, as a page sends it in image_str. */
    private static final String IMAGE = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=";

    /**
     * Kept so close can destroy the activity after each test.
     */
    private ActivityController<WebActivity> screen;
    private WebActivity activity;
    private X5WebViewSample web;
    private ShadowWebView shadowWeb;

    @Before
    public void open() {
        // The token must be stored before setup, because the cookie checked in the first test is
        // expected to carry jwt=tok-1 from the very first load.
        SpUtils.putValue(RuntimeEnvironment.getApplication(), "USER_TOKEN_KEY", "tok-1");
        screen = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("PATH", PAGE)).setup();
        activity = screen.get();
        web = activity.findViewById(R.id.common_webview);
        // The cast works because under Robolectric the X5 view is backed by a platform WebView,
        // whose shadow records loads, history, goBack and reload.
        shadowWeb = shadowOf((android.webkit.WebView) web.getView());
    }

    @After
    public void close() {
        screen.destroy();
    }

    private WebViewClient client() {
        return web.getWebViewClient();
    }

    /**
     * Builds a GET request for PAGE whose only varying part is whether it targets the main frame,
     * which is what decides if an error shows the error view.
     */
    private static WebResourceRequest request(boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(PAGE); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    /**
     * A single error reused for both the sub-frame and the main-frame request.
     */
    private static final WebResourceError ERROR = new WebResourceError() {
        public int getErrorCode() { return -2; }
        public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
    };

    @Test
    public void opensThePageWithTheLoginCookieAndUserAgent() {
        assertEquals(PAGE, shadowWeb.getLastLoadedUrl());
        // Only the suffix is checked, so the activity is expected to append its marker to the
        // default user agent rather than replace it.
        assertTrue(web.getSettings().getUserAgentString().endsWith(" sampleshop"));
        assertTrue(CookieManager.getInstance().getCookie(PAGE).contains("jwt=tok-1"));
    }

    @Test
    public void pageTitleShowsInTheTitleBar() {
        // Calls the chrome client directly, as the web view would when a page title arrives.
        shadowWeb.getWebChromeClient().onReceivedTitle((android.webkit.WebView) web.getView(), "糖果社群");
        assertEquals("糖果社群", ((TextView) activity.findViewById(R.id.tv_title_bar_title)).getText().toString());
    }

    @Test
    public void backGoesThroughHistoryThenCloses() {
        // Two entries: the first back tap goes back one page, after which nothing is left to go
        // back to, so the second tap finishes the activity.
        shadowWeb.pushEntryToHistory(PAGE);
        shadowWeb.pushEntryToHistory(PAGE + "/next");
        View back = activity.findViewById(R.id.tv_title_bar_back);
        back.performClick();
        assertEquals(1, shadowWeb.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        back.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedMainFrameShowsErrorViewAndTapReloads() {
        View error = activity.findViewById(R.id.error_view_root);
        // A failure in a sub-frame must leave the error view hidden.
        client().onReceivedError(web, request(false), ERROR);
        assertTrue(error.getVisibility() != View.VISIBLE);

        client().onReceivedError(web, request(true), ERROR);
        // The error view is only expected to show once the page finishes after a main-frame error
        // was recorded.
        client().onPageFinished(web, PAGE);
        assertEquals(View.VISIBLE, error.getVisibility());
        // Both views are hidden with INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, web.getVisibility());

        // Tapping the error view reloads; the next error-free onPageFinished swaps the two views
        // back.
        error.performClick();
        assertEquals(1, shadowWeb.getReloadInvocations());
        client().onPageFinished(web, PAGE);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.INVISIBLE, error.getVisibility());
    }

    @Test
    public void tokenDetailLinksOpenInANewWebActivity() {
        String link = "https://widget.marketdata.example/market/pages/tokendetails/index.html?symbol=btc";
        // Returning true means this view does not load the link; it goes to a new WebActivity as
        // its PATH, and the last loaded URL stays PAGE.
        assertTrue(client().shouldOverrideUrlLoading(web, link));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(link, next.getStringExtra("PATH"));
        assertEquals(PAGE, shadowWeb.getLastLoadedUrl());

        // Any other URL is loaded in the same view.
        client().shouldOverrideUrlLoading(web, PAGE + "/other");
        assertEquals(PAGE + "/other", shadowWeb.getLastLoadedUrl());
    }

    /** The page posts an image (storage and camera already granted); returns the share sheet shown. */
    private View showShareSheet() {
        // All three permissions are granted up front so no permission request stands between the
        // bridge call and the sheet.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((WebActivity.JsBridge) shadowWeb.getJavascriptInterface("NativeMethod"))
                .postMessage("{\"image_str\":\"" + IMAGE + "\"}");
        // Runs what was queued on the main thread so the dialog fragment exists before it is
        // looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SmartDialog");
        return sheet.getView();
    }

    @Test
    public void pageImageIsSharedToAPlatform() {
        showShareSheet().findViewById(R.id.ll_share_friend_circle).performClick();

        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, ShareAction.lastShare.platform);
        // The shared image is expected as a file that still exists after the share.
        assertTrue(((UMImage) ShareAction.lastShare.media).asFileImage().exists());
        assertEquals("WEIXIN_CIRCLE 分享成功", ShadowToast.getTextOfLatestToast());
        // The activity is expected to store 6 under WX_SHARE_TYPE for this share.
        assertEquals(6, SpUtils.getValue(activity, "WX_SHARE_TYPE", -1));
    }

    @Test
    public void pageImageIsSavedToTheGallery() {
        showShareSheet().findViewById(R.id.ll_share_download).performClick();

        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("下载成功，路径为"));
        // The rest of the toast after the prefix is the saved file's path.
        assertTrue(new java.io.File(toast.substring("下载成功，路径为".length())).exists());
    }

    @Test
    public void finishWebGoesBack() {
        WebActivity.JsBridge bridge = (WebActivity.JsBridge) shadowWeb.getJavascriptInterface("NativeMethod");
        shadowWeb.pushEntryToHistory(PAGE);
        shadowWeb.pushEntryToHistory(PAGE + "/next");
        // finishWeb acts like the back button: it goes back while history allows, then finishes
        // the activity.
        bridge.finishWeb();
        assertEquals(1, shadowWeb.getGoBackInvocations());
        bridge.finishWeb();
        assertTrue(activity.isFinishing());
    }
}
