/*
 * Shows a web page in an X5 web view and swaps in an error panel when the main page fails.
 * newInstance stores the URL, and initView reads it once the bound views exist. The loadError flag
 * is shared by the client callbacks and the retry click. Error callbacks set it, onPageFinished
 * uses it to choose which of the two views is visible, and a tap on the error panel clears it and
 * reloads. onDestroy tears the web view down and drops the reference.
 */
package com.privimex.sweetsdaily.model.award;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.base.BaseContract;
import com.privimex.sweetsdaily.base.BaseFragment;
import com.privimex.sweetsdaily.util.SafeClickListener;
import com.privimex.sweetsdaily.util.StringUtil;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import cyneno.utilwebx5.X5WebViewClient;
import cyneno.utilwebx5.X5WebViewSample;

/**
 * A simple {@link Fragment} subclass.
 */
public class AwardFragment extends BaseFragment {

    @BindView(R.id.ll_broke_the_news)
    FrameLayout llBrokeTheNews;
    @BindView(R.id.award_web)
    X5WebViewSample webViewSample;
    LinearLayout.LayoutParams layoutParams = null;
    /**
     * Empty until newInstance sets it; if StringUtil judges it empty, initView falls back to a
     * fixed address.
     */
    private String url = "";
    private boolean loadError = false;
    @BindView(R.id.empty_view_root)
    LinearLayout llError;

    public AwardFragment() {
        // Required empty public constructor
    }

    /**
     * The URL is only stored here; it is first used when initView runs.
     */
    public static AwardFragment newInstance(String url) {
        AwardFragment awardFragment = new AwardFragment();
        awardFragment.url = url;
        return awardFragment;
    }

    @Override
    protected BaseContract.Presenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_broke_the_news;
    }

    @Override
    protected void initView(View rootView) {
        // The user-agent suffix is added only when a URL was supplied; the fallback address loads
        // with the default user agent.
        if (!StringUtil.isNotEmpty(url, true))
            url = "https://activity.example/tipoff";
        else {
            WebSettings webSettings = webViewSample.getSettings();
            webSettings.setUserAgentString(webSettings.getUserAgentString() + " exampleapp");

        }
        webViewSample.loadUrl(url);
        webViewSample.setX5ViewClient(new X5WebViewClient() {

            /* 防止加载网页时调起系统浏览器 */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                WebView.HitTestResult hitTestResult = view.getHitTestResult();
                // With a non-empty URL or any hit-test result, the link loads inside this view.
                // True is returned on both branches, so the navigation is never handed to another
                // app.
                if (StringUtil.isNotEmpty(url, true) || (hitTestResult != null)) {
                    view.loadUrl(url);
                } else return true;
                return true;
            }

            /**
             * 页面加载前的回调函数，url为网页的网址。
             */
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            /* 网页加载失败的回调函数 */
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // From Android M on, the request-based overload below handles errors, so this
                // older callback returns early there to avoid acting on one failure twice.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) return;
                llError.setVisibility(View.VISIBLE);
                webViewSample.setVisibility(View.INVISIBLE);
                loadError = true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame failures switch to the error panel; a failing image or script
                // leaves the page visible.
                if (request.isForMainFrame()) {
                    llError.setVisibility(View.VISIBLE);
                    webViewSample.setVisibility(View.INVISIBLE);
                    loadError = true;
                }
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                // The flag set by the error callbacks decides the final state here, so a failed
                // load keeps the error panel shown when loading finishes.
                if (loadError) {
                    webViewSample.setVisibility(View.INVISIBLE);
                    llError.setVisibility(View.VISIBLE);

                } else {
                    webViewSample.setVisibility(View.VISIBLE);
                    llError.setVisibility(View.INVISIBLE);
                }

            }

        });
        llError.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // The flag is cleared before reloading so the next onPageFinished shows the page
                // again, unless a new error sets it.
                loadError = false;
                webViewSample.onResume();
                webViewSample.reload();
            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webViewSample != null) {
            // Blank content and cleared history stop the current page before the view is detached
            // and destroyed; the cast expects the view to still have a parent.
            webViewSample.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webViewSample.clearHistory();
            ((ViewGroup) webViewSample.getParent()).removeView(webViewSample);
            webViewSample.destroy();
            // Nulling the field makes the null check above skip teardown if onDestroy runs again.
            webViewSample = null;
        }
    }
}
