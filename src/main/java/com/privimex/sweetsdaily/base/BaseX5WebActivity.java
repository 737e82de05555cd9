package com.privimex.sweetsdaily.base;

import android.os.Bundle;

import cyneno.utilwebx5.X5WebViewSample;

/**
 * Base of the web screens: after initView it takes the page's web view from getWebView()
 * and lets initWebView() set it up and load the page.
 */
public abstract class BaseX5WebActivity extends BaseActivity {

    protected X5WebViewSample webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = getWebView();
        initWebView();
    }

    protected abstract X5WebViewSample getWebView();

    protected abstract void initWebView();
}
