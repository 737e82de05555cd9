/*
 * Shows one web page in an X5 WebView and swaps it for an error view when the main page fails to
 * load. initView chooses the URL, starts the load and installs the chrome and view clients. Both
 * error callbacks and onPageFinished share the loadFailed flag, so the error view stays up even
 * though onPageFinished still runs after a failure. Tapping the error view clears the flag and
 * reloads, and onDestroy empties, detaches and destroys the WebView before dropping the reference.
 */
package com.privimex.sweetsdaily.model.mission;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.base.BaseContract;
import com.privimex.sweetsdaily.base.BaseFragment;
import com.privimex.sweetsdaily.util.SafeClickListener;
import com.privimex.sweetsdaily.util.StringUtil;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;

import cyneno.utilwebx5.X5WebChromeClient;
import cyneno.utilwebx5.X5WebViewClient;
import cyneno.utilwebx5.X5WebViewSample;

public class MissionFragment extends BaseFragment {

    LinearLayout.LayoutParams layoutParams = null;
    /**
     * Set by either onReceivedError overload and read by onPageFinished; only the error view's
     * click handler sets it back to false.
     */
    boolean loadFailed = false;
    @BindView(R.id.x5webview)
    X5WebViewSample webViewTask;
    @BindView(R.id.empty_view_root)
    LinearLayout llError;
    @BindView(R.id.empty_view_text)
    TextView tvErrorText;
    @BindView(R.id.empty_view_indicator)
    ImageView ivErrorLogo;

    /**
     * Empty until initView runs; it is then checked with isNotEmpty before the first load.
     */
    private String url = "";

    @Override
    protected BaseContract.BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mission;
    }

    @Override
    protected void initView(View contentView) {
        // Whenever isNotEmpty(url, true) returns false, the fixed activity page is loaded
        // instead of url.
        if (!StringUtil.isNotEmpty(url, true))
            url = "https://activity.app-host.example/candy";
        webViewTask.loadUrl(url);
        webViewTask.setX5ChromeClient(new X5WebChromeClient(getActivity()) {
            @Override
            public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
                // No dialog is shown: the alert is confirmed at once, so the page's script goes on.
                jsResult.confirm();
                return true;
            }
        });
        webViewTask.setX5ViewClient(new X5WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Any URL is loaded in this same view when it is non-blank or a hit-test result
                // exists; true is returned on both branches, telling the WebView the navigation
                // was handled here.
                WebView.HitTestResult hittestResult = webView.getHitTestResult();
                if (StringUtil.isNotEmpty(url, true) || hittestResult != null) {
                    webView.loadUrl(url);
                    return true;
                } else
                    return true;
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                // From API 23 on, errors are handled by the request-based overload
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return;
                }
                llError.setVisibility(View.VISIBLE);
                webViewTask.setVisibility(View.INVISIBLE);
                loadFailed = true;
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                // Only main-frame failures switch to the error view; a failing sub-resource such
                // as an image leaves the page shown.
                if (webResourceRequest.isForMainFrame()) {
                    llError.setVisibility(View.VISIBLE);
                    webViewTask.setVisibility(View.INVISIBLE);
                    loadFailed = true;
                }
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                // onPageFinished also runs after a failed load, so the flag decides which view
                // ends up visible; without it a failure would be hidden again when the page
                // finishes.
                if (loadFailed) {
                    // The null check covers a callback that arrives after onDestroy has cleared
                    // the field.
                    if (webViewTask != null)
                        webViewTask.setVisibility(View.INVISIBLE);
                    llError.setVisibility(View.VISIBLE);
                } else {
                    if (webViewTask != null)
                        webViewTask.setVisibility(View.VISIBLE);
                    llError.setVisibility(View.INVISIBLE);
                }
            }
        });
        llError.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Cleared before the reload so that onPageFinished shows the WebView if the retry
                // succeeds; a new main-frame error sets it again.
                loadFailed = false;
                // Resumes the view in case it was paused, then reloads its current page.
                webViewTask.onResume();
                webViewTask.reload();
            }
        });
    }

    @Override
    public void loadData() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != webViewTask) {
            // The page is blanked, history cleared and the view removed from its parent before
            // destroy, and the field is nulled last so later callbacks see null.
            webViewTask.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webViewTask.clearHistory();
            ((ViewGroup) webViewTask.getParent()).removeView(webViewTask);
            webViewTask.destroy();
            webViewTask = null;
        }
    }
}
