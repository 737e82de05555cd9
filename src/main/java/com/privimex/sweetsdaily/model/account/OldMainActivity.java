/*
 * Hosts four fragments in a pager that cannot be swiped and keeps the bottom tab icons, labels and
 * status-bar style in step with the selected page. On start it asks for storage and camera
 * permission, records the current time, and sends the push registration id to the server when the
 * user is logged in. The back key is routed into the web history of the award or mission page
 * before a press-twice-to-exit rule applies. EventBus events open bottom share dialogs: articles
 * are shared as web links through the Umeng share SDK, and news flashes are shared as a screenshot
 * saved to a file.
 */
package com.privimex.sweetsdaily.model.account;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.cc.library.BaseSmartDialog;
import com.cc.library.SmartDialog;
import com.code.qjl.qlibrary.viewpager.NoScrollViewPager;
import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.base.BaseActivity;
import com.privimex.sweetsdaily.base.BaseContract;
import com.privimex.sweetsdaily.base.FragmentViewPagerAdapter;
import com.privimex.sweetsdaily.entity.award.TokenInfoBean;
import com.privimex.sweetsdaily.entity2.ArticleEntity;
import com.privimex.sweetsdaily.entity2.CheckedEntity;
import com.privimex.sweetsdaily.entity2.CountEntity;
import com.privimex.sweetsdaily.entity2.IdNameEntity;
import com.privimex.sweetsdaily.entity2.KeyValueEntity;
import com.privimex.sweetsdaily.entity2.NamedAmountEntity;
import com.privimex.sweetsdaily.entity2.SizeEntity;
import com.privimex.sweetsdaily.model.award.AwardFragment;
import com.privimex.sweetsdaily.model.mine.ui.MineFragment;
import com.privimex.sweetsdaily.model.mission.MissionFragment;
import com.privimex.sweetsdaily.model.news.NewsFragment;
import com.privimex.sweetsdaily.net.ApiClient;
import com.privimex.sweetsdaily.net.api.ApiService;
import com.privimex.sweetsdaily.util.ImageUtils;
import com.privimex.sweetsdaily.util.SafeClickListener;
import com.privimex.sweetsdaily.util.ScreenUtils;
import com.privimex.sweetsdaily.util.ScreenshotUtil;
import com.privimex.sweetsdaily.util.SpUtils;
import com.privimex.sweetsdaily.util.StringUtil;
import com.privimex.sweetsdaily.util.ToastUtil;
import com.privimex.sweetsdaily.dateutil.DateUtils;
import com.privimex.sweetsdaily.widgets.ObservableScrollView;
import com.umeng.message.PushAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import cyneno.utilwebx5.X5WebView;

public class OldMainActivity extends BaseActivity {

    /**
     * Swiping is turned off in initFragments, so pages change only through tab clicks, EventBus
     * events or code calling setCurrentItem.
     */
    @BindView(R.id.main_viewpager)
    /*package*/ NoScrollViewPager viewPager;
    @BindView(R.id.tv_news) /*package*/ TextView textViewNews;
    @BindView(R.id.tv_awrad) /*package*/ TextView textViewAward;
    @BindView(R.id.tv_mission) /*package*/ TextView textViewMission;
    @BindView(R.id.tv_mine) /*package*/ TextView textViewMine;

    @BindView(R.id.iv_news) /*package*/ ImageView imageViewNews;
    @BindView(R.id.iv_award)
    /*package*/ ImageView imageViewAward;
    @BindView(R.id.iv_mission) /*package*/ ImageView imageViewMission;
    @BindView(R.id.iv_mine) /*package*/ ImageView imageViewMine;

    /**
     * Holds the four fragments in pager order: news at 0, award at 1, mission at 2, mine at 3.
     * Every index used by onClick, updateTabState and onKeyDown depends on this order.
     */
    private List<Fragment> fragments;
    private NewsFragment newsFragment;
    /**
     * The award and mission fragments are kept as fields so that onKeyDown can reach the web views
     * inside their layouts.
     */
    private AwardFragment awardFragment;
    private MissionFragment missionFragment;
    private MineFragment mineFragment;
    private FragmentViewPagerAdapter pagerAdapter;
    /**
     * Written by onPageSelected and read by onKeyDown to decide which page's web view, if any,
     * handles the back key.
     */
    private int currentPosition = 0;
    private PushAgent pushAgent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // Must run before the listener and updateTabState below, because it attaches the adapter
        // that defines the four pages.
        initFragments();
        findViewById(R.id.tab_layout).setVisibility(View.GONE);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stores the index before updating the tabs, so a back press right after a page
                // change already sees the new page.
                currentPosition = position;
                updateTabState(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The page-change listener does not fire for the page shown first, so the tabs and status
        // bar for page 0 are set here by hand.
        updateTabState(0);
        // Asks only when storage is not yet granted, and then requests the storage and camera
        // groups together. A grant does nothing extra; a denial shows a short toast.
        if (!AndPermission.hasPermissions(this, Permission.Group.STORAGE)) {
            AndPermission.with(this)
                    .runtime()
                    .permission(Permission.Group.STORAGE, Permission.Group.CAMERA)
                    .onGranted(list -> {
                    })
                    .onDenied(list -> ToastUtil.showToast(OldMainActivity.this, "取消"))
                    .start();
        }
        // Writes the current time in milliseconds under "SYSTEM_DATE" every time this view is
        // built.
        SpUtils.putValue(OldMainActivity.this, "SYSTEM_DATE", System.currentTimeMillis());
        // Four pages with a limit of 5 keeps every fragment alive once it has been created. Their
        // views stay attached, which onKeyDown relies on when it calls getView on the award and
        // mission fragments.
        viewPager.setOffscreenPageLimit(5);

        //获取DeviceToken，上传到服务器
        pushAgent = PushAgent.getInstance(this);

        String device_token = pushAgent.getRegistrationId();
        // Only a logged-in user with a non-empty registration id has the token saved locally and
        // uploaded. Otherwise nothing is stored or sent.
        if (SpUtils.isLoggedIn(this)) {
            if (StringUtil.isNotEmpty(device_token, true)) {
                SpUtils.putValue(this, "USER_DEVICE_TOKEN_KEY", device_token);
                uploadDeviceToken(device_token);

            }
        }
    }

    /**
     * Sends the token as a JSON body of the form {"device_token": token}. The request runs on the
     * IO scheduler, and the result is delivered on the main thread.
     */
    public void uploadDeviceToken(String token) {
        JSONObject json = new JSONObject();
        try {
            json.put("device_token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The body is the JSON text with an "application/json" media type. If the put above threw,
        // it would be an empty object "{}".
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json.toString());
        ApiClient.getInstance()
                .createService(ApiService.class)
                .uploadDeviceToken(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<TokenInfoBean>bindLifecycle())
                .subscribe(new DisposableObserver<TokenInfoBean>() {
                    // A failed upload and the completion signal have no handling here. Only onNext
                    // passes the response on.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(TokenInfoBean tokenInfoBean) {
                        handleTokenInfo(tokenInfoBean);
                    }

                    public void handleTokenInfo(TokenInfoBean tokenInfoBean) {
                        tokenInfoBean.getCode();
                    }
                });
    }

    @Override
    protected void initData() {

    }

    /**
     * Builds each fragment once per initView and hands the list to the adapter. The list order
     * fixes the page indexes 0 to 3.
     */
    private void initFragments() {
        newsFragment = new NewsFragment();
        awardFragment = new AwardFragment();
        missionFragment = new MissionFragment();
        mineFragment = new MineFragment();

        fragments = new ArrayList<>();
        fragments.add(newsFragment);
        fragments.add(awardFragment);
        fragments.add(missionFragment);
        fragments.add(mineFragment);

        viewPager.setCanScroll(false);
        pagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * This activity has no presenter, so it returns null to the base class.
     */
    @Override
    protected BaseContract.Presenter createPresenter() {
        return null;
    }

    /**
     * Each tab row jumps to its page without animation. onPageSelected then updates the tab state,
     * but only if the page actually changes.
     */
    @OnClick({R.id.ll_news, R.id.ll_award, R.id.ll_mission, R.id.ll_mine})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_news:
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.ll_award:
                viewPager.setCurrentItem(1, false);
                break;
            case R.id.ll_mission:
                viewPager.setCurrentItem(2, false);
                break;
            case R.id.ll_mine:
                // The mine tab posts CheckedEntity(false) before switching to page 3, so
                // subscribers see the event even when page 3 is already showing.
                EventBus.getDefault().post(new CheckedEntity(false));
                viewPager.setCurrentItem(3, false);
                break;
        }
    }

    /**
     * Marks exactly one label and icon as selected for positions 0 to 3; any other value leaves
     * every view as it was. Page 0 gets a white status bar with dark text that fits the system
     * windows. Pages 1 to 3 reset the bar to transparent.
     */
    private void updateTabState(int position) {
        if (position == 0) {
            textViewNews.setSelected(true);
            textViewAward.setSelected(false);
            textViewMine.setSelected(false);
            textViewMission.setSelected(false);

            imageViewAward.setSelected(false);
            imageViewMine.setSelected(false);
            imageViewMission.setSelected(false);
            imageViewNews.setSelected(true);

            //更改状态栏字体颜色
            immersionBar.with(this).reset()
                    .fitsSystemWindows(true, R.color.white)
                    .statusBarDarkFont(true, 0.1f)
                    .statusBarColor(R.color.white)
                    .init();
        } else if (position == 1) {
            textViewNews.setSelected(false);
            textViewAward.setSelected(true);
            textViewMine.setSelected(false);
            textViewMission.setSelected(false);

            imageViewAward.setSelected(true);
            imageViewMine.setSelected(false);
            imageViewMission.setSelected(false);
            imageViewNews.setSelected(false);

            //透明状态栏
            immersionBar.with(this).reset()
                    .transparentStatusBar()
                    .transparentBar()
                    .init();
        } else if (position == 2) {
            textViewNews.setSelected(false);
            textViewAward.setSelected(false);
            textViewMine.setSelected(false);
            textViewMission.setSelected(true);

            imageViewAward.setSelected(false);
            imageViewMine.setSelected(false);
            imageViewMission.setSelected(true);
            imageViewNews.setSelected(false);

            //透明状态栏
            immersionBar.with(this).reset()
                    .transparentStatusBar()
                    .transparentBar()
                    .init();
        } else if (position == 3) {
            textViewNews.setSelected(false);
            textViewAward.setSelected(false);
            textViewMine.setSelected(true);
            textViewMission.setSelected(false);

            imageViewAward.setSelected(false);
            imageViewMine.setSelected(true);
            imageViewMission.setSelected(false);
            imageViewNews.setSelected(false);

            //透明状态栏
            immersionBar.with(this).reset()
                    .transparentStatusBar()
                    .transparentBar()
                    .init();
        }
    }

    /**
     * Forwards every result to UMShareAPI, so the share SDK receives the outcome of screens it
     * opened for a share.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * handle webView goBack
     */
    public void handleWebBack(X5WebView mWebView) {
        // Steps back one entry in the page's web history when there is one. Only when the history
        // is empty does the back press count toward exiting.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            confirmExit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed. Page 1 uses the award fragment's award_web view and
        // page 2 uses the mission fragment's x5webview. Pages 0 and 3 go straight to confirmExit.
        // For example, on the mission page with no history, the first press shows a toast and a
        // second press within 2 seconds exits.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (currentPosition == 1) { //奖励
                View view = awardFragment.getView();
                X5WebView x5WebView = view.findViewById(R.id.award_web);
                handleWebBack(x5WebView);
            } else if (currentPosition == 2) {//任务
                View view = missionFragment.getView();
                X5WebView x5WebView = view.findViewById(R.id.x5webview);
                handleWebBack(x5WebView);
            } else {
                confirmExit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Is true for 2 seconds after a first back press. A second press during that window exits the
     * app.
     */
    private boolean exitPending = false;

    /**
     * First press: sets the flag, shows a toast and starts a Timer that clears the flag after 2000
     * ms. For example, presses at 0 s and 1.5 s exit the app, while presses at 0 s and 2.5 s just
     * show the toast again.
     */
    private void confirmExit() {
        if (exitPending) {
            exitApp();
        } else {
            exitPending = true;
            ToastUtil.showToast(OldMainActivity.this, "再按一次退出程序");
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK's hold on this activity when the activity is destroyed.
        UMShareAPI.get(this).release();
    }

    /**
     * finish closes this activity, then System.exit(0) ends the whole process, so no other
     * activity of the app stays running.
     */
    private void exitApp() {
        finish();
        System.exit(0);
    }

    /**
     * Any SizeEntity with width 0 or more switches to the news page without animation and reposts
     * its height as a CountEntity. For example, width 0 and height 3 post CountEntity(3); a
     * negative width does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toFragment(SizeEntity sizeEntity) {
        if (sizeEntity.width >= 0) {
            viewPager.setCurrentItem(0, false);
            EventBus.getDefault().post(new CountEntity(sizeEntity.height));
        }
    }

    /**
     * Each dialog is created once and then reused for every later event of its kind.
     */
    private SmartDialog shareDialog = null;
    private SmartDialog fastShareDialog = null;
    /**
     * Never assigned anything but the empty string in this class, so shareWebLink always falls
     * back to the built-in logo resource as the thumbnail.
     */
    private String thumbPath = "";
    /**
     * newsId and shareTag hold the values of the article whose share dialog was opened most
     * recently. A later share result reads them when its callback fires, not when the share
     * started.
     */
    private String newsId = "";//分享文章ID
    private String shareTag = "";

    /**
     * Runs on the main thread for every ArticleEntity posted and opens the link share dialog for
     * that article.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveShareEvent(final ArticleEntity article) {
        Log.d("分享点击", "接收");
        // The article's time value is kept as shareTag. It is sent back with newsId in the
        // KeyValueEntity posted after a successful share.
        shareTag = article.time;
        showShareDialog(article);
    }


    /**
     * Runs on the main thread for every NamedAmountEntity posted and opens the image share dialog
     * for that item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveFastEvent(NamedAmountEntity namedAmountEntity) {
        Log.d("快讯分享点击", "接收");
        showFastShareDialog(namedAmountEntity);
    }

    public void showShareDialog(final ArticleEntity article) {
        // An open dialog is dismissed first, so a new event rebuilds the same instance for the new
        // article instead of stacking two sheets.
        if (shareDialog != null && shareDialog.getShowsDialog()) {
            shareDialog.dismiss();
        }
        if (shareDialog == null) {
            shareDialog = new SmartDialog();
        }
        shareDialog.a(OldMainActivity.this)
                .a(R.layout.view_share_bottom)
                .b(ScreenUtils.getScreenWidth(OldMainActivity.this))
                .c(ScreenUtils.getScreenHeight(OldMainActivity.this))
                .e(Gravity.BOTTOM)
                .b(true)
                .a(0.5f)
                .d(0)
                .a(new com.cc.library.c() {
                    @Override
                    public void a(View view, final BaseSmartDialog shareDialog) {
                        final LinearLayout ll_share_wx, ll_share_weibo, ll_share_qq,
                                ll_share_qqzone, ll_share_friend_circle, ll_share_download;
                        TextView tv_sharedialog_cancel = view.findViewById(R.id.tv_sharedialog_cancel);
                        // newsId is set here, in the callback that wires up the dialog view, not
                        // when the event is received. The URL below is built from this value.
                        OldMainActivity.this.newsId = article.getId();
                        // The share link is a fixed base path with the article id appended. For
                        // example, id "123" gives the base path followed by "123".
                        final String shareUrl = "https://m.newsapp.example/news/" + newsId;
                        tv_sharedialog_cancel.setOnClickListener(new SafeClickListener() {
                            @Override
                            protected void onSafeClick(View v) {
                                shareDialog.dismiss();
                            }
                        });

                        ll_share_wx = view.findViewById(R.id.ll_share_wx);
                        ll_share_weibo = view.findViewById(R.id.ll_share_weibo);
                        ll_share_qq = view.findViewById(R.id.ll_share_qq);
                        ll_share_friend_circle = view.findViewById(R.id.ll_share_friend_circle);
                        ll_share_download = view.findViewById(R.id.ll_share_download);
                        ll_share_qqzone = view.findViewById(R.id.ll_share_qqzone);

                        // Every platform row shares the same link with the first 60 characters of
                        // the content as the title and the first 100 as the description, then
                        // closes the dialog. Only the SHARE_MEDIA value differs between rows.
                        ll_share_qqzone.setOnClickListener(new SafeClickListener() {
                            @Override
                            protected void onSafeClick(View v) {
                                shareWebLink(OldMainActivity.this, shareUrl,
                                        truncate(article.getContent(), 60),
                                        truncate(article.getContent(), 100), thumbPath,
                                        R.mipmap.logo_logo, SHARE_MEDIA.QZONE);
                                shareDialog.dismiss();
                            }
                        });
                        ll_share_friend_circle.setOnClickListener(new SafeClickListener() {
                            @Override
                            protected void onSafeClick(View v) {
                                shareWebLink(OldMainActivity.this, shareUrl,
                                        truncate(article.getContent(), 60),
                                        truncate(article.getContent(), 100), thumbPath,
                                        R.mipmap.logo_logo, SHARE_MEDIA.WEIXIN_CIRCLE);
                                shareDialog.dismiss();

                            }
                        });
                        ll_share_weibo.setOnClickListener(new SafeClickListener() {
                            @Override
                            protected void onSafeClick(View v) {
                                shareWebLink(OldMainActivity.this, shareUrl,
                                        truncate(article.getContent(), 60),
                                        truncate(article.getContent(), 100), thumbPath,
                                        R.mipmap.logo_logo, SHARE_MEDIA.SINA);
                                shareDialog.dismiss();
                            }
                        });
                        ll_share_qq.setOnClickListener(new SafeClickListener() {
                            @Override
                            protected void onSafeClick(View v) {
                                shareWebLink(OldMainActivity.this, shareUrl,
                                        truncate(article.getContent(), 60),
                                        truncate(article.getContent(), 100), thumbPath,
                                        R.mipmap.logo_logo, SHARE_MEDIA.QQ);
                                shareDialog.dismiss();
                            }
                        });
                        ll_share_wx.setOnClickListener(new SafeClickListener() {
                            @Override
                            protected void onSafeClick(View v) {
                                shareWebLink(OldMainActivity.this, shareUrl,
                                        truncate(article.getContent(), 60),
                                        truncate(article.getContent(), 100), thumbPath,
                                        R.mipmap.logo_logo, SHARE_MEDIA.WEIXIN);
                                shareDialog.dismiss();
                            }
                        });
                        // This row shares nothing. It puts the link on the clipboard as plain text
                        // labelled "text", shows a toast and closes the dialog.
                        ll_share_download.setOnClickListener(new SafeClickListener() {
                            @Override
                            protected void onSafeClick(View v) {
                                //将文章链接复制到粘贴板
                                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                cmb.setPrimaryClip(ClipData.newPlainText("text", shareUrl));
                                ToastUtil.showToast(OldMainActivity.this, "链接已复制到剪切板！");
                                shareDialog.dismiss();
                            }
                        });

                    }
                })
                .c();
    }

    // 截取前 maxLength 个字符，不足时返回原文
    private static String truncate(String text, int maxLength) {
        // Counts raw characters, HTML tags included, because shareWebLink strips the markup only
        // afterwards; the visible text can therefore be shorter than maxLength. For example, with
        // maxLength 60 a 45-character text is returned as is, and a 150-character text becomes its
        // first 60 characters.
        return text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    /**
     * 分享文章
     *
     * @param activity    activity
     * @param link        分享路径
     * @param title       title
     * @param description description
     * @param thumb_path  thumb_path
     * @param thumb_id    thumb_id 当thumb_path为空时使用内置图标
     * @param share_media share_media
     */
    public void shareWebLink(final Activity activity, String link, String title,
                             String description, String thumb_path, int thumb_id, final SHARE_MEDIA share_media) {
        // The link given here is what the receiving platform opens. Title and description are set
        // on it below as plain text.
        UMWeb web = new UMWeb(link);
        String news_title = "";
        String news_description = "";
        // API 24 and above needs the flag form of Html.fromHtml, while older versions only have
        // the one-argument form. Both turn markup and entities into plain text through toString.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            news_title = Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY).toString();
            news_description = Html.fromHtml(description, Html.FROM_HTML_MODE_LEGACY).toString();
        } else {
            news_title = Html.fromHtml(title).toString();
            news_description = Html.fromHtml(description).toString();
        }
        web.setTitle(news_title);//标题
        web.setDescription(news_description);//描述
        // A null or empty path falls back to the drawable resource id. A non-empty path is passed
        // to UMImage as a path.
        if (TextUtils.isEmpty(thumb_path)) {
            web.setThumb(new UMImage(activity, thumb_id));
        } else {
            web.setThumb(new UMImage(activity, thumb_path));
        }
        new ShareAction(activity).setPlatform(share_media)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    /**
                     * @descrption 分享开始的回调
                     * @param platform 平台类型
                     */
                    @Override
                    public void onStart(SHARE_MEDIA platform) {

                    }

                    /**
                     * @descrption 分享成功的回调
                     * @param platform 平台类型
                     */
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        // The toasts and the EventBus post are moved onto the UI thread instead of
                        // relying on the thread the SDK calls back on.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Matches the enum constant by name. A WEIXIN_FAVORITE result gets
                                // a different toast and posts no event.
                                if(platform.name().equals("WEIXIN_FAVORITE")){
                                    Toast.makeText(activity,platform + " 收藏成功",Toast.LENGTH_SHORT).show();
                                }else{
                                    Toast.makeText(activity,platform + " 分享成功",Toast.LENGTH_SHORT).show();
                                    // Reads newsId and shareTag when the callback fires, from this
                                    // activity and not from the activity parameter. If another
                                    // share dialog was opened in the meantime, its article's
                                    // values are sent.
                                    EventBus.getDefault().post(new KeyValueEntity(OldMainActivity.this.newsId, OldMainActivity.this.shareTag));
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
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        // The SDK may report a failure without a Throwable, so the message is
                        // logged only when one is present.
                        if (t != null) {
                            Log.d("throw", "throw:" + t.getMessage());
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity,platform + " 分享失败",Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    /**
                     * @descrption 分享取消的回调
                     * @param platform 平台类型
                     */
                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity,platform + " 分享取消",Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                })
                .share();
    }

    /**
     * Uses the same reuse pattern as showShareDialog, with a layout that renders the news flash so
     * it can be captured as an image.
     */
    public void showFastShareDialog(final NamedAmountEntity namedAmount) {
        if (fastShareDialog != null && fastShareDialog.getShowsDialog()) {
            fastShareDialog.dismiss();
        }
        if (fastShareDialog == null) {
            fastShareDialog = new SmartDialog();
        }
        fastShareDialog.a(OldMainActivity.this)
                .a(R.layout.view_share_image)
                .b(ScreenUtils.getScreenWidth(OldMainActivity.this))
                .c(ScreenUtils.getScreenHeight(OldMainActivity.this))
                .e(Gravity.BOTTOM)
                .b(true)
                .a(0.5f)
                .d(0)
                .a(new com.cc.library.c() {
                    @Override
                    public void a(View view, final BaseSmartDialog shareDialog) {
                        final TextView tv_fast_share_title = view.findViewById(R.id.tv_fast_share_title);
                        final TextView tv_fast_share_content = view.findViewById(R.id.tv_fast_share_content);
                        final TextView tv_fast_share_week = view.findViewById(R.id.tv_fast_share_week);
                        TextView tv_sharedialog_cancel = view.findViewById(R.id.tv_sharedialog_cancel);

                        // Fills the card from the entity: the name as title, the label after a red
                        // prefix, and the amount field as a time with its weekday.
                        tv_fast_share_title.setText(namedAmount.getName());
                        tv_fast_share_content.setText(Html.fromHtml("<font color='#FF0000'>快讯 | </font>" + namedAmount.getLabel()));
                        // The item time (milliseconds) goes through DateUtils, which takes seconds,
                        // for a date string that includes the weekday.
                        tv_fast_share_week.setText(DateUtils.formatTimestampWithWeekday(namedAmount.getAmount() / 1000));
                        tv_sharedialog_cancel.setOnClickListener(new SafeClickListener() {
                            @Override
                            protected void onSafeClick(View v) {
                                shareDialog.dismiss();
                            }
                        });
                        final LinearLayout ll_share_wx, ll_share_weibo, ll_share_qq,
                                ll_share_friend_circle, ll_share_download;
                        ll_share_wx = view.findViewById(R.id.ll_share_wx);
                        ll_share_weibo = view.findViewById(R.id.ll_share_weibo);
                        ll_share_qq = view.findViewById(R.id.ll_share_qq);
                        ll_share_friend_circle = view.findViewById(R.id.ll_share_friend_circle);
                        ll_share_download = view.findViewById(R.id.ll_share_download);

                        // This scroll view is the region captured by every row below, so the
                        // shared image shows exactly its content.
                        final ObservableScrollView newsScrollView = view.findViewById(R.id.sv_fast_share_news);

                        // Each platform row captures the card, saves it to the gallery and shares
                        // the saved file only if it exists. The bitmap is then recycled and the
                        // dialog closed. If the capture returns null, nothing happens and the
                        // dialog stays open.
                        ll_share_friend_circle.setOnClickListener(new SafeClickListener() {
                            @Override
                            protected void onSafeClick(View v) {
                                Bitmap bitmap = ScreenshotUtil.capture(newsScrollView);
                                if (bitmap != null) {
                                    File file = ImageUtils.saveImageToGallery(OldMainActivity.this, bitmap);
                                    if (file.exists()) {
                                        shareImage(file, OldMainActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE);
                                    }
                                    // The bitmap can be recycled right away because shareImage
                                    // gets the saved file, not the bitmap.
                                    bitmap.recycle();
                                    shareDialog.dismiss();
                                }
                            }
                        });
                        ll_share_weibo.setOnClickListener(new SafeClickListener() {
                            @Override
                            protected void onSafeClick(View v) {
                                Bitmap bitmap = ScreenshotUtil.capture(newsScrollView);
                                if (bitmap != null) {
                                    File file = ImageUtils.saveImageToGallery(OldMainActivity.this, bitmap);
                                    if (file.exists()) {
                                        shareImage(file, OldMainActivity.this, SHARE_MEDIA.SINA);
                                    }
                                    bitmap.recycle();
                                    shareDialog.dismiss();
                                }
                            }
                        });
                        ll_share_qq.setOnClickListener(new SafeClickListener() {
                            @Override
                            protected void onSafeClick(View v) {
                                Bitmap bitmap = ScreenshotUtil.capture(newsScrollView);
                                if (bitmap != null) {
                                    File file = ImageUtils.saveImageToGallery(OldMainActivity.this, bitmap);
                                    if (file.exists()) {
                                        shareImage(file, OldMainActivity.this, SHARE_MEDIA.QQ);
                                    }
                                    bitmap.recycle();
                                    shareDialog.dismiss();
                                }
                            }
                        });
                        ll_share_wx.setOnClickListener(new SafeClickListener() {
                            @Override
                            protected void onSafeClick(View v) {
                                Bitmap bitmap = ScreenshotUtil.capture(newsScrollView);
                                if (bitmap != null) {
                                    File file = ImageUtils.saveImageToGallery(OldMainActivity.this, bitmap);
                                    if (file.exists()) {
                                        shareImage(file, OldMainActivity.this, SHARE_MEDIA.WEIXIN);
                                    }
                                    bitmap.recycle();
                                    shareDialog.dismiss();
                                }
                            }
                        });
                        // Saves the captured card without sharing it and reports the saved path or
                        // a failure in a toast. Unlike the share rows, this row closes the dialog
                        // even when the capture returns null.
                        ll_share_download.setOnClickListener(new SafeClickListener() {
                            @Override
                            protected void onSafeClick(View v) {
                                Bitmap bitmap = ScreenshotUtil.capture(newsScrollView);
                                if (bitmap != null) {
                                    File file = ImageUtils.saveImageToGallery(OldMainActivity.this, bitmap);
                                    if (file.exists()) {
                                        ToastUtil.showToast(OldMainActivity.this, "下载成功，路径为" + file.getAbsolutePath());
                                    } else {
                                        ToastUtil.showToast(OldMainActivity.this, "下载失败！");
                                    }
                                    bitmap.recycle();
                                }
                                shareDialog.dismiss();
                            }
                        });
                    }
                })
                .c();
    }

    /**
     * 图片分享
     *
     * @param file        file
     * @param activity    activity
     * @param share_media share_media
     */
    public static void shareImage(File file, final Activity activity, final SHARE_MEDIA share_media) {
        // Static, so it cannot read newsId or shareTag. The same file serves as both the image and
        // its thumbnail, compressed as PNG.
        UMImage image = new UMImage(activity, file);//bitmap文件
        image.setThumb(new UMImage(activity, file));
        image.compressFormat = Bitmap.CompressFormat.PNG;//压缩格式设置

        new ShareAction(activity).setPlatform(share_media)
                .withMedia(image)
                .setCallback(new UMShareListener() {
                    /**
                     * @descrption 分享开始的回调
                     * @param platform 平台类型
                     */
                    @Override
                    public void onStart(SHARE_MEDIA platform) {

                    }

                    /**
                     * @descrption 分享成功的回调
                     * @param platform 平台类型
                     */
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(platform.name().equals("WEIXIN_FAVORITE")){
                                    Toast.makeText(activity,platform + " 收藏成功",Toast.LENGTH_SHORT).show();
                                }else{
                                    // On a non-favorite success it posts IdNameEntity(0, "")
                                    // before the toast. The platform passed in does not change the
                                    // event that is posted.
                                    EventBus.getDefault().post(new IdNameEntity(0, ""));
                                    Toast.makeText(activity,platform + " 分享成功",Toast.LENGTH_SHORT).show();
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
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        // Logs the failure message only when the SDK supplies a Throwable; the
                        // toast below is shown either way.
                        if (t != null) {
                            Log.d("throw", "throw:" + t.getMessage());
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity,platform + " 分享失败",Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    /**
                     * @descrption 分享取消的回调
                     * @param platform 平台类型
                     */
                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        // A cancelled share only shows a toast on the UI thread and posts no
                        // event.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity,platform + " 分享取消",Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                })
                .share();
    }
}
