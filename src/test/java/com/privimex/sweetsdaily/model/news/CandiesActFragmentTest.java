/*
 * Hosts the market-data fragment and calls its web view clients directly. It checks that the start
 * URL carries query options and that token-detail links open a new WebActivity while other links
 * load in place. It also checks that a main-frame error replaces the page with an error view until
 * a click reloads it. The second test checks that the chrome client confirms a page alert.
 */
package com.privimex.sweetsdaily.model.news;

import static com.privimex.sweetsdaily.model.news.NewsTabTestSupport.host;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.model.WebActivity;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import cyneno.utilwebx5.X5WebViewSample;

@RunWith(RobolectricTestRunner.class)
public class CandiesActFragmentTest {

    private static final String MARKET = "https://widget.lianxueqiu.com/market";

    @Test
    public void marketPageTokenLinksOpenWebActivityAndErrorViewReloads() {
        View root = host(new CandiesActFragment());
        X5WebViewSample web = root.findViewById(R.id.candies_webview);
        ShadowWebView inner = shadowOf((android.webkit.WebView) web.getView());
        // The start page adds api key, currency and theme as query parameters to the market base
        // URL.
        assertEquals(MARKET + "?apikey=YOUR_API_KEY&ccy=CNY&theme=light", inner.getLastLoadedUrl());

        String token = MARKET + "/pages/markettokendetails?id=btc";
        // true means the fragment handled the link itself, here by starting WebActivity with the
        // link as PATH, so the web view does not navigate.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, token));
        Intent opened = shadowOf((Activity) web.getContext()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(token, opened.getStringExtra("PATH"));
        // A link outside the token-detail path is loaded by the same web view and becomes its last
        // loaded URL.
        web.getWebViewClient().shouldOverrideUrlLoading(web, MARKET + "/pages/list");
        assertEquals(MARKET + "/pages/list", inner.getLastLoadedUrl());

        View error = root.findViewById(R.id.error_view_root);
        // A dynamic proxy implements the request interface with only getUrl and isForMainFrame
        // answered; isForMainFrame returns true, so the failure counts as the page's own.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(
                WebResourceRequest.class.getClassLoader(), new Class<?>[]{WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(MARKET)
                        : method.getName().equals("isForMainFrame") ? true : null);
        web.getWebViewClient().onReceivedError(web, request, new WebResourceError() {
            @Override
            public int getErrorCode() {
                return -2;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        });
        // The visibility swap is checked after onPageFinished, which reaches the inner client
        // directly.
        inner.getWebViewClient().onPageFinished((android.webkit.WebView) web.getView(), MARKET);
        assertEquals(View.INVISIBLE, web.getVisibility());
        assertEquals(View.VISIBLE, error.getVisibility());

        // One click on the error view gives exactly one reload. The next onPageFinished shows the
        // page again and hides the error view as INVISIBLE rather than GONE.
        error.performClick();
        assertEquals(1, inner.getReloadInvocations());
        inner.getWebViewClient().onPageFinished((android.webkit.WebView) web.getView(), MARKET);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.INVISIBLE, error.getVisibility());
    }

    /** The page's alert is answered, so its script goes on. */
    @Test
    public void marketPageAlertIsConfirmed() {
        X5WebViewSample web = host(new CandiesActFragment()).findViewById(R.id.candies_webview);
        // A one-element array lets the anonymous JsResult record the confirm; cancel does nothing,
        // so only a confirm sets the flag.
        boolean[] confirmed = {false};
        web.getX5WebChromeClient().onJsAlert(web, MARKET, "hello", new JsResult() {
            @Override
            public void cancel() {
            }

            @Override
            public void confirm() {
                confirmed[0] = true;
            }
        });
        assertTrue(confirmed[0]);
    }
}
