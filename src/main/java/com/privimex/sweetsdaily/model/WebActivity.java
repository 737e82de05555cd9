/*
 * Shows one web page in an X5 web view. The URL comes from the "PATH" intent extra, and the stored
 * user token is synced as a jwt cookie before loading. Navigation stays inside the view, except
 * for two token-detail pages on a fixed external host, which open in a new instance of this
 * activity. Page scripts reach native code through the NativeMethod bridge: postMessage passes a
 * JSON object whose image_str feeds the share dialog after permission checks, and finishWeb steps
 * back or closes. Main-frame load failures swap the web view for a retry panel, and onDestroy
 * tears the view down and leaves EventBus.
 */
package com.privimex.sweetsdaily.model;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cc.library.BaseSmartDialog;
import com.cc.library.SmartDialog;
import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.entity2.IdNameEntity;
import com.privimex.sweetsdaily.base.BaseContract;
import com.privimex.sweetsdaily.base.BaseX5WebActivity;
import com.privimex.sweetsdaily.util.ImageUtils;
import com.privimex.sweetsdaily.util.SafeClickListener;
import com.privimex.sweetsdaily.util.SpUtils;
import com.privimex.sweetsdaily.util.StringUtil;
import com.privimex.sweetsdaily.util.ToastUtil;
import com.privimex.sweetsdaily.util.ScreenUtils;
import com.privimex.sweetsdaily.widgets.ObservableScrollView;
import com.privimex.sweetsdaily.widgets.TitleBar;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import cyneno.utilwebx5.X5WebViewSample;
import cyneno.utilwebx5.X5WebChromeClient;
import cyneno.utilwebx5.X5WebViewClient;

/**
 * The base class supplies the lifecycle; initWebView loads currentUrl, which initView fills from
 * the intent, so initView's work must be done before initWebView runs.
 */
public class WebActivity extends BaseX5WebActivity
{
    /**
     * Filled by ButterKnife through WebActivity_ViewBinding, handed to the base class by
     * getWebView, and set to null in onDestroy so later null checks skip it.
     */
    @BindView(R.id.common_webview)
    X5WebViewSample x5webview;
    
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    /**
     * Error panel shown in place of the web view after a main-frame failure; clicking it retries
     * the load.
     */
    @BindView(R.id.error_view_root)
    LinearLayout llError;
    
    /**
     * Kept in a field so the same client can also be given the callback set in initWebView.
     */
    X5WebChromeClient chromeClient = null;
    
    LinearLayout rootLayout;
    
    LinearLayout.LayoutParams layoutParams = null;
    /**
     * Updated on every intercepted navigation as well as from the intent; getStringExtra returns
     * null when the extra is absent, so it can become null.
     */
    private String currentUrl = "";
    /**
     * Set only by the error callbacks and cleared by the retry click and onDestroy; onPageFinished
     * reads it to decide which view to show.
     */
    private boolean loadError = false;
    
    /**
     * One dialog instance, created on first use and reused by each later showShareDialog call.
     */
    private SmartDialog shareDialog = null;
    
    @Override
    protected void initView()
    {
        // The window resizes for the soft keyboard and starts with it hidden, so page inputs are
        // not covered.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        
        if (getIntent() != null)
        {
            currentUrl = getIntent().getStringExtra("PATH");
        }
        // The window flag must be set here, before the web view is drawn.
        enableHardwareAcceleration();
        rootLayout = this.findViewById(R.id.ll_root);
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // EventBus throws if the same subscriber is registered twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
        
        // Title-bar back steps through web history while there is any, and finishes the activity
        // when none is left, the same rule that finishWeb applies.
        titleBar.setOnBackListener(v ->
        {
            if (x5webview != null && webView.canGoBack())
            {
                x5webview.goBack();
            }
            else
            {
                finish();
            }
        });
    }
    
    /**
     * Only logs and defers to the superclass; currentUrl is not changed, so a PATH in a
     * redelivered intent is not loaded.
     */
    @Override
    protected void onNewIntent(Intent intent)
    {
        Log.d("测试onNewIntent", "cheshi");
        super.onNewIntent(intent);
    }
    
    @Override
    protected X5WebViewSample getWebView()
    {
        return x5webview;
    }
    
    @Override
    protected void initWebView()
    {
        // The token defaults to an empty string when none is stored; the cookie is scoped to path
        // / and is synced before the first loadUrl so the first request carries it.
        String myCookie = "Cookie: jwt=" + SpUtils.getValue(this, "USER_TOKEN_KEY", "") + ";path=/;domain=sampleshop.example";
        
        x5webview.syncCookie(currentUrl, myCookie);
        WebSettings settings = x5webview.getSettings();
        // Appends a marker to the default user agent instead of replacing it.
        settings.setUserAgentString(settings.getUserAgentString() + " sampleshop");
        // File access is allowed for the view, but the next two settings stop pages loaded from
        // file URLs from reading other files or other origins.
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setLoadWithOverviewMode(false);
        
        // Mirrors each page title into the title bar as it arrives.
        chromeClient = new X5WebChromeClient(this)
        {
            @Override
            public void onReceivedTitle(WebView view, String title)
            {
                super.onReceivedTitle(view, title);
                
                titleBar.setTitle(title);
            }
        };
        x5webview.setX5ChromeClient(chromeClient);
        
        chromeClient.setCallback(new X5WebChromeClient.Callback()
        {
        });
        
        x5webview.setWebViewClient(new X5WebViewClient()
        {
            
            // Every navigation is intercepted and always returns true, so the view never handles a
            // URL on its own; the URL is either loaded here, opened in a new activity, or dropped.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String webpath)
            {
                currentUrl = webpath;
                Log.d("加载的页面", webpath);
                
                // A URL containing either chart page address opens a new WebActivity with that URL
                // as PATH; NEW_TASK is set because the intent is started from inside a callback.
                if (webpath.contains("https://widget.marketdata.example/market/pages/tokendetails/index.html") || webpath.contains("https://widget.marketdata.example/market/pages/tokendetails/charting.html"))
                {
                    Intent intent = new Intent(WebActivity.this, WebActivity.class);
                    intent.putExtra("PATH", webpath);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    return true;
                }
                WebView.HitTestResult hitTestResult = view.getHitTestResult();
                // The URL is dropped only when StringUtil.isNotEmpty rejects it and there is no
                // hit-test result; if either one is present, the URL is loaded.
                if (!StringUtil.isNotEmpty(webpath, true) && hitTestResult == null
                )
                {
                    return true;
                }
                view.loadUrl(webpath);
                return true;
            }
            
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                super.onPageStarted(view, url, favicon);
            }
            
            // On API 23 and above this legacy overload returns at once, leaving those failures to
            // the request-based overload below, which reacts only to main-frame errors.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    return;
                }
                llError.setVisibility(View.VISIBLE);
                x5webview.setVisibility(View.INVISIBLE);
                loadError = true;
            }
            
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
            {
                super.onReceivedError(view, request, error);
                // Failures of sub-resources such as images or scripts are ignored; only a failed
                // main document switches to the error panel.
                if (request.isForMainFrame())
                {
                    llError.setVisibility(View.VISIBLE);
                    x5webview.setVisibility(View.INVISIBLE);
                    loadError = true;
                }
            }
            
            // This runs after a failed load too, so it repeats the error layout; it never clears
            // loadError, so every later page stays hidden until the retry click resets the flag.
            @Override
            public void onPageFinished(WebView view, String url)
            {
                if (loadError)
                {
                    x5webview.setVisibility(View.INVISIBLE);
                    llError.setVisibility(View.VISIBLE);
                }
                else
                {
                    x5webview.setVisibility(View.VISIBLE);
                    llError.setVisibility(View.INVISIBLE);
                }
            }
            
        });
        // The flag is cleared before reload so that, if the reload succeeds, onPageFinished shows
        // the web view again.
        llError.setOnClickListener(new SafeClickListener()
        {
            @Override
            protected void onSafeClick(View v)
            {
                loadError = false;
                x5webview.onResume();
                x5webview.reload();
            }
        });
        
        // The page is loaded only after the cookie, settings and both clients are in place, so the
        // first request uses them.
        x5webview.loadUrl(currentUrl);
        // Runs on every layout pass of the whole window and hides only the first view whose text
        // contains the browser label searched for; any other matches stay visible.
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener()
        {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
            {
                ArrayList<View> mList = new ArrayList<>();
                getWindow().getDecorView().findViewsWithText(mList, "QQ浏览器", View.FIND_VIEWS_WITH_TEXT);
                if (mList.size() > 0)
                {
                    View view = mList.get(0);
                    view.setVisibility(View.GONE);
                }
            }
        });
        // Scripts call native code as NativeMethod.postMessage(json) and NativeMethod.finishWeb().
        addNativeMethod();
    }
    
    //注册供页面js调用的NativeMethod
    private void addNativeMethod()
    {
        x5webview.addJavascriptInterface(new JsBridge(), "NativeMethod");
    }
    
    /**
     * Both methods use runOnUiThread because the web view may call them off the main thread, while
     * their work touches views and dialogs.
     */
    public class JsBridge
    {
        @JavascriptInterface
        public void postMessage(final String json)
        {
            WebActivity.this.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // An empty message, or one that is not valid JSON, ends in a share-failed
                    // toast and no dialog.
                    if (StringUtil.isNotEmpty(json, true))
                    {
                        JSONObject obj = null;
                        try
                        {
                            obj = new JSONObject(json);
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                        if (obj == null)
                        {
                            ToastUtil.showToast(WebActivity.this, "分享失败");
                            return;
                        }
                        
                        // Kept in a final holder so the permission callbacks can read it later;
                        // optString gives an empty string, not null, when image_str is missing.
                        final StringBuffer imgSource = new StringBuffer();
                        imgSource.append(obj.optString("image_str"));
                        // Below API 23 permissions are granted at install time, so the dialog
                        // opens at once; from API 23, camera and storage must both already be
                        // granted or be requested at run time.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        {
                            if (!AndPermission.hasPermissions(WebActivity.this, Permission.Group.CAMERA, Permission.Group.STORAGE))
                            {
                                // On grant the share type is stored and the dialog shown; on
                                // denial only a warning toast appears and nothing is shared.
                                AndPermission.with(WebActivity.this)
                                    .runtime()
                                    .permission(Permission.Group.STORAGE, Permission.Group.CAMERA)
                                    .onGranted(grantedList ->
                                    {
                                        // Each of the three paths that open the dialog first
                                        // stores 6 under WX_SHARE_TYPE.
                                        SpUtils.putValue(WebActivity.this, "WX_SHARE_TYPE", 6);
                                        showShareDialog(imgSource.toString());
                                    })
                                    .onDenied(deniedList ->
                                    {
                                        ToastUtil.showToast(WebActivity.this, "相关权限授权失败，会影响到应用的部分功能！");
                                    })
                                    .start();
                            }
                            else
                            {
                                SpUtils.putValue(WebActivity.this, "WX_SHARE_TYPE", 6);
                                showShareDialog(imgSource.toString());
                            }
                        }
                        else
                        {
                            SpUtils.putValue(WebActivity.this, "WX_SHARE_TYPE", 6);
                            showShareDialog(imgSource.toString());
                        }
                    }
                    else
                    {
                        ToastUtil.showToast(WebActivity.this, "分享失败");
                    }
                }
                
            });
            
        }
        
        @JavascriptInterface
        public void finishWeb()
        {
            // Lets the page close itself: it goes back in history if possible, otherwise it
            // finishes the activity.
            WebActivity.this.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    if (x5webview != null && x5webview.canGoBack())
                    {
                        x5webview.goBack();
                    }
                    else
                    {
                        finish();
                    }
                }
                
            });
            
        }
    }
    
    /**
     * Calls the page's own loadingHide function; below API 18 it posts a javascript: URL to the
     * view, otherwise it uses evaluateJavascript, whose returned value is ignored.
     */
    private void hideLoading()
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
        {
            x5webview.post(new Runnable()
            {
                @Override
                public void run()
                {
                    webView.loadUrl("javascript:loadingHide()");
                }
            });
        }
        else
        {
            x5webview.evaluateJavascript("javascript:loadingHide()", new ValueCallback()
            {
                
                @Override
                public void onReceiveValue(Object value)
                {
                    handleResult((String) value);
                }
                
                public void handleResult(String result)
                {
                    
                }
            });
        }
    }
    
    //开启硬件加速
    private void enableHardwareAcceleration()
    {
        // The flag is set only on Honeycomb and above, and any exception is logged so the page
        // still loads.
        try
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    @Override
    protected void initData()
    {
    
    }
    
    /**
     * Returns no presenter; all of this screen's work runs through the web view and its bridge.
     */
    @Override
    protected BaseContract.Presenter createPresenter()
    {
        return null;
    }
    
    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_web;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the share SDK, which needs them to finish shares that came
        // back from another app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * Teardown order: a blank page is loaded, history cleared, the view detached from its parent,
     * destroyed and only then nulled, and the EventBus subscription ends before super.onDestroy.
     */
    @Override
    protected void onDestroy()
    {
        if (x5webview != null)
        {
            x5webview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            x5webview.clearHistory();
            
            ((ViewGroup) webView.getParent()).removeView(x5webview);
            x5webview.destroy();
            x5webview = null;
        }
        if (EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().unregister(this);
        }
        // Cleared so no error state is left over in this object.
        loadError = false;
        
        super.onDestroy();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Fills x5webview, titleBar and llError through WebActivity_ViewBinding.
        ButterKnife.bind(this);
    }
    
    /**
     * content is the base64 image text taken from the page; it is decoded fresh on each button
     * click, not here. A dialog that is already showing is dismissed first, and the page's loading
     * indicator is hidden before the dialog is set up.
     */
    public void showShareDialog(final String content)
    {
        if (shareDialog != null && shareDialog.getShowsDialog())
        {
            shareDialog.dismiss();
        }
        if (shareDialog == null)
        {
            shareDialog = new SmartDialog();
        }
        hideLoading();
        // The dialog layout, screen width and height, and bottom gravity go into the builder
        // chain; the anonymous callback below gets the dialog's view and the dialog, and sets up
        // its buttons.
        shareDialog.a(this)
            .a(R.layout.view_share_invite)
            .b(ScreenUtils.getScreenWidth(this))
            .c(ScreenUtils.getScreenHeight(this))
            .e(Gravity.BOTTOM)
            .b(true)
            .a(0.5f)
            .d(0)
            .a(new com.cc.library.c()
            {
                @Override
                public void a(View view, BaseSmartDialog dialog)
                {
                    
                    // The quick-share row in the shared layout is hidden in this dialog.
                    ObservableScrollView scrollView = view.findViewById(R.id.sv_fast_share_news);
                    
                    scrollView.setVisibility(View.GONE);
                    final TextView tv_cancel = view.findViewById(R.id.tv_sharedialog_cancel);
                    tv_cancel.setOnClickListener(new SafeClickListener()
                    {
                        @Override
                        protected void onSafeClick(View v)
                        {
                            dialog.dismiss();
                        }
                    });
                    
                    LinearLayout ll_share_wx = view.findViewById(R.id.ll_share_wx);
                    LinearLayout ll_share_weibo = view.findViewById(R.id.ll_share_weibo);
                    LinearLayout ll_share_qq = view.findViewById(R.id.ll_share_qq);
                    LinearLayout ll_share_friend_circle = view.findViewById(R.id.ll_share_friend_circle);
                    LinearLayout ll_share_download = view.findViewById(R.id.ll_share_download);
                    // Each share button follows the same steps: decode the image, save it to the
                    // gallery, share the saved file if it exists, recycle the bitmap and close the
                    // dialog. If decoding returns null, nothing happens and the dialog stays open.
                    ll_share_friend_circle.setOnClickListener(new SafeClickListener()
                    {
                        @Override
                        protected void onSafeClick(View v)
                        {
                            Bitmap imgSource = ImageUtils.decodeBase64Bitmap(content);
                            
                            if (imgSource != null)
                            {
                                File file = ImageUtils.saveImageToGallery(WebActivity.this, imgSource);
                                if (file.exists())
                                {
                                    shareImage(file, WebActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE);
                                }
                                // The bitmap is recycled only after it has been saved, since from
                                // then on the share uses the file.
                                imgSource.recycle();
                                dialog.dismiss();
                            }
                        }
                    });
                    ll_share_weibo.setOnClickListener(new SafeClickListener()
                    {
                        @Override
                        protected void onSafeClick(View v)
                        {
                            Bitmap imgSource = ImageUtils.decodeBase64Bitmap(content);
                            if (imgSource != null)
                            {
                                File file = ImageUtils.saveImageToGallery(WebActivity.this, imgSource);
                                if (file.exists())
                                {
                                    shareImage(file, WebActivity.this, SHARE_MEDIA.SINA);
                                }
                                imgSource.recycle();
                                dialog.dismiss();
                            }
                        }
                    });
                    ll_share_qq.setOnClickListener(new SafeClickListener()
                    {
                        
                        @Override
                        protected void onSafeClick(View v)
                        {
                            Bitmap imgSource = ImageUtils.decodeBase64Bitmap(content);
                            if (imgSource != null)
                            {
                                File file = ImageUtils.saveImageToGallery(WebActivity.this, imgSource);
                                if (file.exists())
                                {
                                    shareImage(file, WebActivity.this, SHARE_MEDIA.QQ);
                                }
                                imgSource.recycle();
                                dialog.dismiss();
                            }
                        }
                    });
                    ll_share_wx.setOnClickListener(new SafeClickListener()
                    {
                        
                        @Override
                        protected void onSafeClick(View v)
                        {
                            Bitmap imgSource = ImageUtils.decodeBase64Bitmap(content);
                            if (imgSource != null)
                            {
                                File file = ImageUtils.saveImageToGallery(WebActivity.this, imgSource);
                                if (file.exists())
                                {
                                    shareImage(file, WebActivity.this, SHARE_MEDIA.WEIXIN);
                                }
                                imgSource.recycle();
                                dialog.dismiss();
                            }
                        }
                    });
                    // Unlike the share buttons, download closes the dialog even when decoding
                    // fails, and reports the saved file's absolute path, or a failure, in a toast.
                    ll_share_download.setOnClickListener(new SafeClickListener()
                    {
                        
                        @Override
                        protected void onSafeClick(View v)
                        {
                            Bitmap imgSource = ImageUtils.decodeBase64Bitmap(content);
                            if (imgSource != null)
                            {
                                File file = ImageUtils.saveImageToGallery(WebActivity.this, imgSource);
                                if (file.exists())
                                {
                                    ToastUtil.showToast(WebActivity.this, "下载成功，路径为" + file.getAbsolutePath());
                                }
                                else
                                {
                                    ToastUtil.showToast(WebActivity.this, "下载失败！");
                                }
                                imgSource.recycle();
                            }
                            dialog.dismiss();
                        }
                    });
                }
            })
            .c();
        
    }
    
    /**
     * Shares one image file to the given platform, with the same file used as the thumbnail and
     * PNG compression; each result is shown as a toast posted to the activity's UI thread.
     */
    public static void shareImage(File imageFile, final Activity activity, SHARE_MEDIA media)
    {
        UMImage imageShareFile = new UMImage(activity, imageFile);
        imageShareFile.setThumb(new UMImage(activity, imageFile));
        imageShareFile.compressFormat = Bitmap.CompressFormat.PNG;
        new ShareAction(activity).setPlatform(media).withMedia(imageShareFile).setCallback(new UMShareListener()
        {
            /**
             * @descrption 分享开始的回调
             * @param platform 平台类型
             */
            @Override
            public void onStart(SHARE_MEDIA platform)
            {
            
            }
            
            /**
             * @descrption 分享成功的回调
             * @param platform 平台类型
             */
            @Override
            public void onResult(final SHARE_MEDIA platform)
            {
                activity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // A WEIXIN_FAVORITE result is reported as saved to favorites instead of
                        // shared.
                        if (platform.name().equals("WEIXIN_FAVORITE"))
                        {
                            ToastUtil.showToast(activity, platform + " 收藏成功");
                        }
                        else
                        {
                            ToastUtil.showToast(activity, platform + " 分享成功");
                        }
                    }
                });
                
            }
            
            /**
             * @descrption 分享失败的回调
             * @param platform 平台类型
             * @param t 错误原因
             */
            @Override
            public void onError(final SHARE_MEDIA platform, Throwable t)
            {
                // Only the error message is logged; the toast names just the platform.
                if (t != null)
                {
                    Log.d("throw", "throw:" + t.getMessage());
                }
                activity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        ToastUtil.showToast(activity, platform + " 分享失败");
                    }
                });
            }
            
            /**
             * @descrption 分享取消的回调
             * @param platform 平台类型
             */
            @Override
            public void onCancel(final SHARE_MEDIA platform)
            {
                activity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        ToastUtil.showToast(activity, platform + " 分享取消");
                    }
                });
            }
        }).share();
        
    }
    
    /**
     * 分享成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateShare(IdNameEntity entity)
    {
        // Delivered on the main thread by EventBus; only an entity with itemId 6 shows the success
        // toast, and any other value is ignored.
        if (entity.itemId == 6)
        {
            
            ToastUtil.showToast(WebActivity.this, "分享成功");
            
        }
    }
}
