/*
 * Shows a market web page in an X5 WebView, hands token detail links to WebActivity and shows an
 * error view when the main page fails. The two onReceivedError overloads set loadFailed,
 * onPageFinished reads it to choose between the WebView and the error view, and a tap on the error
 * view clears it and reloads. onDestroy tears the WebView down and resets the flag.
 */
package com.privimex.sweetsdaily.model.news;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.base.BaseContract;
import com.privimex.sweetsdaily.base.BaseFragment;
import com.privimex.sweetsdaily.model.WebActivity;
import com.privimex.sweetsdaily.util.SafeClickListener;
import com.privimex.sweetsdaily.util.StringUtil;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;

import cyneno.utilwebx5.X5WebChromeClient;
import cyneno.utilwebx5.X5WebViewClient;
import cyneno.utilwebx5.X5WebViewSample;

public class CandiesActFragment extends BaseFragment {
    /**
     * Shared by the error callbacks, onPageFinished and the retry click; onDestroy resets it too.
     */
    private boolean loadFailed = false;
    @BindView(R.id.candies_webview)
    X5WebViewSample webViewCand;
    @BindView(R.id.error_view_root)
    LinearLayout llError;

    @Override
    protected BaseContract.BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_candies_act;
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void initView(View contentView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On API 19 and above the WebView is drawn in software rather than with a hardware
            // layer.
            webViewCand.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        webViewCand.loadUrl("https://widget.lianxueqiu.com/market?apikey=YOUR_API_KEY&ccy=CNY&theme=light");
        webViewCand.setX5ChromeClient(new X5WebChromeClient(getActivity()) {
            @Override
            public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
                // The alert text goes to the debug log under a fixed tag before the alert is
                // answered.
                Log.d("ssssss", message);
                // The alert is consumed, so it is answered here; the page's script waits for that.
                jsResult.confirm();
                return true;
            }
        });
        webViewCand.setX5ViewClient(new X5WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Token detail pages open in a separate web activity
                if (url.contains("https://widget.lianxueqiu.com/market/pages/markettokendetails")) {
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    // The URL travels in the "PATH" extra, so this key must match what
                    // WebActivity reads.
                    intent.putExtra("PATH", url);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    // Returning true after startActivity keeps the detail page out of this
                    // WebView.
                    return true;
                }
                // Any other URL is loaded in this same view when it is non-blank or a hit-test
                // result exists; true is returned on both branches.
                WebView.HitTestResult hittestResult = webView.getHitTestResult();
                if (StringUtil.isNotEmpty(url, true) || hittestResult != null) {
                    webView.loadUrl(url);
                    return true;
                } else
                    return true;
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                // Only defers to the parent client; no state changes when a page starts.
                super.onPageStarted(webView, url, bitmap);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                // From API 23 on, errors are handled by the request-based overload
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return;
                }
                llError.setVisibility(View.VISIBLE);
                webViewCand.setVisibility(View.INVISIBLE);
                loadFailed = true;
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                // Sub-resource failures are ignored; only a main-frame error hides the page.
                if (webResourceRequest.isForMainFrame()) {
                    llError.setVisibility(View.VISIBLE);
                    webViewCand.setVisibility(View.INVISIBLE);
                    loadFailed = true;
                }
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                // onPageFinished also fires after a failed load, so the flag keeps the error view
                // up instead of revealing a broken page.
                if (loadFailed) {
                    // Guards against a callback arriving after onDestroy has set webViewCand to
                    // null.
                    if (webViewCand != null)
                        webViewCand.setVisibility(View.INVISIBLE);
                    llError.setVisibility(View.VISIBLE);
                } else {
                    if (webViewCand != null) {
                        webViewCand.setVisibility(View.VISIBLE);
                    }

                    llError.setVisibility(View.INVISIBLE);
                }
            }
        });
        llError.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Cleared before the reload so a successful retry ends with the WebView visible in
                // onPageFinished.
                loadFailed = false;
                webViewCand.onResume();
                webViewCand.reload();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != webViewCand) {
            // Blanks the page, drops history, detaches the view and destroys it, then nulls the
            // field so the null checks in onPageFinished hold.
            webViewCand.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webViewCand.clearHistory();
            ((ViewGroup) webViewCand.getParent()).removeView(webViewCand);
            webViewCand.destroy();
            webViewCand = null;
        }
        loadFailed = false;
    }
}
