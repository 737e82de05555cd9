/*
 * Hosts the app's main tabbed screen. It is a pager that cannot be swiped, holding news, award,
 * mission and profile fragments, plus an optional activity tab and center button inserted at index
 * 2 from saved preferences. At start it asks for storage and camera permissions, uploads the push
 * registration id for logged-in users, and two seconds after data init runs an app update check
 * against the settings/version endpoint. EventBus events from the fragments switch tabs, open
 * login, or open one of two bottom share dialogs: a link share for articles and a screenshot-image
 * share for flash news. Back presses go first to the current tab's web view history, then to a
 * press-twice-to-exit guard.
 */
package com.privimex.sweetsdaily.model.account;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.Transition;
import com.cc.library.BaseSmartDialog;
import com.cc.library.SmartDialog;
import com.code.qjl.qlibrary.viewpager.NoScrollViewPager;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.base.BaseActivity;
import com.privimex.sweetsdaily.base.BaseContract;
import com.privimex.sweetsdaily.base.FragmentViewPagerAdapter;
import com.privimex.sweetsdaily.entity.TabEntity;
import com.privimex.sweetsdaily.entity.award.TokenInfoBean;
import com.privimex.sweetsdaily.entity2.ArticleEntity;
import com.privimex.sweetsdaily.entity2.CheckedEntity;
import com.privimex.sweetsdaily.entity2.CountEntity;
import com.privimex.sweetsdaily.entity2.FlagEntity;
import com.privimex.sweetsdaily.entity2.IdNameEntity;
import com.privimex.sweetsdaily.entity2.KeyValueEntity;
import com.privimex.sweetsdaily.entity2.NamedAmountEntity;
import com.privimex.sweetsdaily.entity2.SizeEntity;
import com.privimex.sweetsdaily.model.WebActivity;
import com.privimex.sweetsdaily.model.award.AwardFragment;
import com.privimex.sweetsdaily.model.mine.ui.MineFragment;
import com.privimex.sweetsdaily.model.mission.MissionFragment;
import com.privimex.sweetsdaily.model.news.NewsFragment;
import com.privimex.sweetsdaily.net.ApiClient;
import com.privimex.sweetsdaily.net.api.ApiService;
import com.privimex.sweetsdaily.update.AppUpdater;
import com.privimex.sweetsdaily.update.NotificationInstallCreator;
import com.privimex.sweetsdaily.update.NotificationUpdateCreator;
import com.privimex.sweetsdaily.update.NotificationDownloadCreator;
import com.privimex.sweetsdaily.update.OkHttpDownloader;
import com.privimex.sweetsdaily.update.SilentUpdateStrategy;
import com.privimex.sweetsdaily.update.UpdateDialogCreator;
import com.privimex.sweetsdaily.util.ImageUtils;
import com.privimex.sweetsdaily.util.PermissionUtils;
import com.privimex.sweetsdaily.util.SafeClickListener;
import com.privimex.sweetsdaily.util.ScreenUtils;
import com.privimex.sweetsdaily.util.ScreenshotUtil;
import com.privimex.sweetsdaily.util.SpUtils;
import com.privimex.sweetsdaily.util.StringUtil;
import com.privimex.sweetsdaily.util.ToastUtil;
import com.privimex.sweetsdaily.dateutil.DateUtils;
import com.privimex.sweetsdaily.widgets.ObservableScrollView;
import com.gyf.barlibrary.ImmersionBar;
import com.umeng.message.PushAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.AutoSize;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.lzh.framework.updatepluginlib.UpdateBuilder;
import org.lzh.framework.updatepluginlib.UpdateConfig;
import org.lzh.framework.updatepluginlib.base.CheckCallback;
import org.lzh.framework.updatepluginlib.base.UpdateParser;
import org.lzh.framework.updatepluginlib.model.Update;

import cyneno.utilwebx5.X5WebView;

public class MainActivity extends BaseActivity {

    /**
     * Tab bar that drives the pager; its entries are zipped in initTabs from the three parallel
     * lists below, so titles and icons must stay index-aligned with fragments.
     */
    @BindView(R.id.tab_layout)    CommonTabLayout mTabLayout;
    /**
     * Center button over the tab bar; made visible only when the activity switch is on, and its
     * click opens the activity link in a WebActivity.
     */
    @BindView(R.id.tab_main_center) ImageButton   btnCenter;
    /**
     * Pager with swiping turned off in initTabs, so pages change only through tab selection or
     * toFragment.
     */
    @BindView(R.id.main_viewpager)
     NoScrollViewPager viewPager;
    
    /**
     * Passed as the download callback of every UpdateBuilder; it is created in initData before the
     * delayed check is scheduled, so it is set by the time the check runs.
     */
    AppUpdater appUpdater;
    private FragmentViewPagerAdapter pagerAdapter;
    private List<Fragment>           fragments;
    /**
     * Hover and normal images for the center button, filled asynchronously by Glide; they stay
     * null until the loads finish, and a null background on tab change clears the button's image.
     */
    private Drawable hoverDrawable;
    private Drawable centerDrawable;
    private NewsFragment newsFragment;
    private AwardFragment awardFragment;
    private MissionFragment missionFragment;
    private MineFragment mineFragment;
    private PushAgent pushAgent;
    /**
     * Handle of the two-second update-check timer, disposed in onDestroy so the check cannot fire
     * after the activity is gone.
     */
    private Disposable timerDisposable;
    /**
     * Tab entries built from tabTitles, selectedIcons and unselectedIcons by index, so entry i
     * always pairs title i with icon pair i.
     */
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();
    private List<Integer> unselectedIcons = new ArrayList<>();
    private List<Integer> selectedIcons = new ArrayList<>();
    
    /**
     * Index into fragments of the selected tab, set by onTabSelect and read by onKeyDown to decide
     * which web view Back steps through.
     */
    private int currentTab = 0;
    
    
    /**
     * True during the two seconds after a first exit-level Back press; a second press in that
     * window ends the app.
     */
    private boolean exitPending = false;
    /**
     * Both dialogs are created lazily on first use and then reused; each show dismisses a visible
     * instance first.
     */
    private SmartDialog shareDialog = null;
    private SmartDialog fastShareDialog = null;
    /**
     * Only ever holds the empty string in this class, so shareWebLink always falls back to the
     * logo drawable as the thumbnail.
     */
    private String thumbUrl = "";
    /**
     * newsId is written when the article share dialog is built and shareTag when an ArticleEntity
     * event arrives; both are read when a link share succeeds and go into the posted
     * KeyValueEntity.
     */
    private String newsId = "", shareTag = "";
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Returns no presenter; this screen calls its services and SDKs itself.
     */
    @Override
    protected BaseContract.Presenter createPresenter() {
        return null;
    }

    /**
     * Resets the bar settings applied by the base class, then sets a transparent status bar with
     * dark icons; the 0.2 value is the darkening alpha ImmersionBar applies where dark status
     * icons are not supported, and the navigation bar gets a fixed color.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).reset()
                .statusBarColorTransformEnable(false)
                .transparentStatusBar()
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.color_text_23)
                .init();
    }

    @Override
    protected void initView() {
        // Builds fragments, adapter and tab data first, so the pager already has its pages when
        // the listener and offscreen limit are applied.
        initTabs();
        // All callbacks are empty; page changes are tracked through the tab bar's listener
        // instead.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //权限申请
        if (!AndPermission.hasPermissions(this, Permission.Group.STORAGE)) {
            //权限申请
            AndPermission.with(this)
                    .runtime()
                    .permission(Permission.Group.STORAGE, Permission.Group.CAMERA)
                    .onGranted(granted -> {
                    })
                    .onDenied(denied -> MainActivity.this.runOnUiThread(() -> PermissionUtils.showPermissionDeniedTip(MainActivity.this)))
                    .start();
        }

        // Records the launch time under SYSTEM_DATE, in milliseconds since the epoch.
        SpUtils.putValue(this, "SYSTEM_DATE", System.currentTimeMillis());

        // A limit of 5 keeps up to five pages on each side of the current one alive, which covers
        // every page with either 4 or 5 tabs, so fragment views stay created and onKeyDown can
        // reach their web views.
        viewPager.setOffscreenPageLimit(5);

        // The push registration id is saved and uploaded only when a user is logged in and the id
        // is non-blank; otherwise nothing is stored or sent.
        pushAgent = PushAgent.getInstance(this);
        String deviceToken = pushAgent.getRegistrationId();
        if (SpUtils.isLoggedIn(this) && StringUtil.isNotEmpty(deviceToken, true)) {
            SpUtils.putValue(this, "USER_DEVICE_TOKEN_KEY", deviceToken);

            uploadDeviceToken(deviceToken);
        }
    }

    /**
     * Sends {"device_token": id} as a JSON request body; the call runs on the io scheduler and its
     * result is delivered on the main thread, where the callbacks take no action beyond reading
     * the response code.
     */
    public void uploadDeviceToken(String deviceToken) {
        JSONObject jsonParam = new JSONObject();
        try {
            // JSONObject.put with a non-null key and a string value does not throw, so the catch
            // is not expected to run in practice.
            jsonParam.put("device_token", deviceToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 发送JSON类型的参数
        RequestBody requestBody =
                RequestBody.create(
                        MediaType.parse("application/json"),
                        jsonParam.toString());

        // The request is composed with bindLifecycle before subscribing, so it is tied to this
        // activity through that transformer.
        ApiClient.getInstance().createService(ApiService.class).uploadDeviceToken(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindLifecycle())
                .subscribe(new DisposableObserver<TokenInfoBean>() {
                    @Override
                    public void onNext(TokenInfoBean value) {
                        handleTokenInfo(value);
                    }

                    private void handleTokenInfo(TokenInfoBean value) {
                        value.getCode();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Builds the four base pages at fixed indices (news 0, award 1, mission 2, mine 3); if the
     * ACTIVITY_SWITCH preference is true it inserts an activity page at index 2, so mission and
     * mine move to 3 and 4. The page list, titles and both icon lists are kept index-aligned,
     * zipped into tab entities, and the final link is captured for the center button.
     */
    private void initTabs() {
        String link="";

        // Cast assumes the stored value is a boolean; an absent value yields false and keeps the
        // four-tab layout.
        boolean isActivityShow = (boolean) SpUtils.getValue(this, "ACTIVITY_SWITCH", false);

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

        // Clearing the parallel lists makes them start from exactly the four base entries before
        // the optional insert at index 2.
        selectedIcons.clear();
        unselectedIcons.clear();
        tabTitles.clear();

        tabTitles.add("看点");
        tabTitles.add("爆料");
        tabTitles.add("糖果");
        tabTitles.add("我的");

        selectedIcons.add(R.mipmap.icon_tabbar_news_fill);
        selectedIcons.add(R.mipmap.icon_tabbar_tipoff_fill);
        selectedIcons.add(R.mipmap.icon_tabbar_candy_fill);
        selectedIcons.add(R.mipmap.icon_tabbar_me_fill);

        unselectedIcons.add(R.mipmap.icon_tabbar_news_n);
        unselectedIcons.add(R.mipmap.icon_tabbar_tipoff_line);
        unselectedIcons.add(R.mipmap.icon_tabbar_candy_line);
        unselectedIcons.add(R.mipmap.icon_tabbar_news_line2);

        // Activity mode reads icon URLs, link and name from preferences; the name becomes the
        // title of the inserted tab.
        if (isActivityShow) {
            String activityIcon = (String) SpUtils.getValue(this, "ACTIVITY_ICON", "");
            String activityHIcon = (String) SpUtils.getValue(this, "ACTIVITY_HICON", "");
            link = (String) SpUtils.getValue(this, "ACTIVITY_LINK", "");
            // A blank or missing stored link is replaced by a fixed default page address, so in
            // activity mode the link is never blank.
            if(!StringUtil.isNotEmpty(link, true))
                link = "https://activity.news.example/badboy/info/76fc3116-ccd3-4aa4-965b-4d07e62b5c9c";
            String activityName = (String) SpUtils.getValue(this, "ACTIVITY_NAME", "");
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.tab_main_center)
                    .priority(Priority.HIGH);
            // The normal icon is set on the button as soon as it loads and is remembered in
            // centerDrawable for later tab changes; both loads share the same centered-crop,
            // placeholder and high-priority options.
            Glide.with(this)
                    .load(activityIcon)
                    .apply(options)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            btnCenter.setBackground(resource);
                            centerDrawable = resource;
                        }
                    });
            // The hover icon is only stored; it is shown when tab 2 is selected.
            Glide.with(this)
                    .load(activityHIcon)
                    .apply(options)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            hoverDrawable = resource;
                        }
                    });
            btnCenter.setVisibility(View.VISIBLE);

            // Inserting at index 2 shifts the later entries right, so with activity mode the
            // titles run news, tip-off, activity name, candy, me; the same dot icon serves both
            // states of the inserted tab and setSpecialTab marks that index in the tab bar.
            selectedIcons.add(2, R.mipmap.dot);
            unselectedIcons.add(2, R.mipmap.dot);
            tabTitles.add(2, activityName);
            // The activity page reuses AwardFragment with the activity link, so onKeyDown treats
            // it as a web page like the award tab.
            fragments.add(2, AwardFragment.newInstance(link));
            mTabLayout.setSpecialTab(2);
        }

        // The adapter is built only after the optional insert, so it sees the final 4 or 5 pages.
        pagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

        // Zips the lists by index; titles and both icon lists must have the same size, or get(i)
        // throws.
        for (int i = 0; i < tabTitles.size(); i++) {
            tabEntities.add(new TabEntity(tabTitles.get(i), selectedIcons.get(i), unselectedIcons.get(i)));
        }

        mTabLayout.setTabData(tabEntities);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Example: with activity mode the last index is 4, so selecting the mine tab posts
                // CheckedEntity(false); without it the same happens at index 3.
                currentTab = position;
                if (position == fragments.size() - 1) {
                    EventBus.getDefault().post(new CheckedEntity(false));
                }
                // With the activity tab on, the center button shows the hover image only while
                // index 2 is selected and the normal image on every other tab.
                if (isActivityShow) {
                    btnCenter.setBackground(position != 2 ? centerDrawable : hoverDrawable);
                }
                // false switches pages without the scroll animation.
                viewPager.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // The app opens on the news tab at index 0.
        mTabLayout.setCurrentTab(0);
        
        // Copies link into an effectively final local for the listener; when activity mode is off
        // the link is empty and center clicks do nothing.
        String clickLink = link;
        btnCenter.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // A non-blank link opens WebActivity with the link passed as the PATH extra, in a
                // new task.
                if(StringUtil.isNotEmpty(clickLink, true)){
                    Intent it = new Intent(MainActivity.this, WebActivity.class);
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    it.putExtra("PATH", clickLink);
                    startActivity(it);
                }
            }
        });
    }

    /**
     * Creates the updater, then waits 2000 ms on the io scheduler and runs the update check on the
     * main thread; the error consumer runs the same check, so a check is attempted whether the
     * timer emits or fails.
     */
    @Override
    protected void initData() {
        appUpdater = new AppUpdater(this);
        timerDisposable = Observable.timer(2000L, TimeUnit.MILLISECONDS, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        //检测版本更新
                        createUpdateBuilder().check();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        //检测版本更新
                        createUpdateBuilder().check();
                    }
                });
    }

    /**
     * Forwards every result to the share SDK so share flows returning from other apps can deliver
     * their callbacks.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    
    //网页回退功能
    public void goBackWebView(X5WebView webView) {
        // Steps back in the web view's history when it has any; only on its first page does Back
        // fall through to the exit confirmation.
        if (webView.canGoBack())
            webView.goBack();
        else
            confirmExit();
    }
    
    /**
     * Consumes every Back press and hands any other key to the superclass. An AwardFragment page
     * with a created view (index 1, and index 2 in activity mode) routes Back to its award_web
     * view, the mission page to its x5webview, and any other tab straight to confirmExit. Example
     * with activity mode: currentTab 3 equals indexOf(missionFragment), so the mission web view
     * steps back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//按下的如果是BACK

            // The tip-off tab and the activity tab inserted before the mission tab are both award pages.
            if (fragments.get(currentTab) instanceof AwardFragment && fragments.get(currentTab).getView()!=null) {
                goBackWebView(fragments.get(currentTab).getView().findViewById(R.id.award_web));
            } else if (currentTab == fragments.indexOf(missionFragment) && missionFragment.getView()!=null){
                goBackWebView(missionFragment.getView().findViewById(R.id.x5webview));
            } else {
                confirmExit();
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The first call sets exitPending, shows the press-again toast and schedules a Timer that
     * clears the flag after 2000 ms; a call before then exits. Example: presses at 0 ms and 1500
     * ms exit, while presses at 0 ms and 2500 ms each only show the toast.
     */
    private void confirmExit() {
        if (exitPending) {
            exitApp();
        } else {
            exitPending = true;
            ToastUtil.showToast(MainActivity.this, "再按一次退出程序");
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        }

    }

    /**
     * Releases the share SDK's hold on this activity, cancels a pending update timer and tears
     * down the ImmersionBar state.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        UMShareAPI.get(this).release();

        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        ImmersionBar.with(this).destroy();
    }

    /**
     * finish closes this screen and System.exit(0) then ends the whole process, so every other
     * activity and all background work stop as well.
     */
    private void exitApp() {
        finish();
        System.exit(0);
    }


    //点击首页tab
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toFragment(SizeEntity sizeEntity) {
        // Any event with a non-negative width returns to the news tab at index 0 and forwards the
        // event's height as a CountEntity; a negative width is ignored.
        if (sizeEntity.width >= 0) {
            viewPager.setCurrentItem(0, false);
            mTabLayout.setCurrentTab(0);
            EventBus.getDefault().post(new CountEntity(sizeEntity.height));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toLogin(FlagEntity flagEntity) {
        // Opens the mobile login screen only when the flag is true; a false flag does nothing.
        if (flagEntity.flag) {
            startActivity(new Intent(this, LoginMobileActivity.class));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveShareEvent(ArticleEntity articleEntity) {
        // Stores the event time as shareTag for the post-share event, then shows the link share
        // dialog. On API 23 and up, if camera or storage is missing it first requests both and
        // shows the dialog only once granted, or a warning toast on denial; older versions show it
        // directly.
        Log.d("分享点击","接收");
        shareTag = articleEntity.time;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //允许授权SDK,首先判断是否有该权限
            if (!AndPermission.hasPermissions(this, Permission.Group.CAMERA, Permission.Group.STORAGE)) {
                //权限申请
                AndPermission.with(this)
                        .runtime()
                        .permission(Permission.Group.STORAGE, Permission.Group.CAMERA)
                        .onGranted(o -> {
                            //show、dialog分享选择框
                            showShareDialog(articleEntity);

                        })
                        .onDenied(o -> {
                            ToastUtil.showToast(MainActivity.this, "相关权限授权失败，会影响到应用的部分功能！");
                        })
                        .start();
            } else {
                showShareDialog(articleEntity);
            }
        } else {
            //show、dialog分享选择框
            showShareDialog(articleEntity);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveFastEvent(NamedAmountEntity fastEntity){
        // Same permission gate as receiveShareEvent, leading to the image share dialog instead; no
        // tag is stored for this path.
        Log.d("快讯分享点击","接收");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //允许授权SDK,首先判断是否有该权限
            if (!AndPermission.hasPermissions(this, Permission.Group.CAMERA, Permission.Group.STORAGE)) {
                //权限申请
                AndPermission.with(this)
                        .runtime()
                        .permission(Permission.Group.STORAGE, Permission.Group.CAMERA)
                        .onGranted(o -> {
                            //show、dialog分享选择框
                            showFastShareDialog(fastEntity);
                        })
                        .onDenied(o -> {
                            ToastUtil.showToast(MainActivity.this, "相关权限授权失败，会影响到应用的部分功能！");
                        })
                        .start();
            } else {
                showFastShareDialog(fastEntity);
            }
        } else {
            //show、dialog分享选择框
            showFastShareDialog(fastEntity);
        }
    }

    /**
     * Reuses one dialog instance for article link shares, dismissing it first if visible. The
     * anonymous object at the end of the chain wires the inflated bottom sheet: Cancel, five share
     * targets and a copy-link action, all built from the article id and content.
     */
    public void showShareDialog(ArticleEntity articleEntity) {
        if (shareDialog != null && shareDialog.getShowsDialog()) {
            shareDialog.dismiss();
        }
        if (shareDialog == null) {
            shareDialog = new SmartDialog();
        }
        // Recomputes screen density against a 375-wide design before the dialog is built, so its
        // layout scales to the screen width.
        AutoSize.autoConvertDensity(this, 375, true);
        shareDialog
                .a(this)
                .a(R.layout.view_share_bottom)
                .b(ScreenUtils.getScreenWidth(this))
                .c(ScreenUtils.getScreenHeight(this))
                .e(Gravity.BOTTOM)
                .b(true)
                .a(0.5f)
                .d(0)
                .a(new com.cc.library.c() {
                    @Override
                    public void a(View view, BaseSmartDialog dialog) {
                        // newsId is written to the field here, so a later share success reports
                        // the id of the most recently built article dialog.
                        newsId = articleEntity.getId();
                        String shareUrl = "https://m.news.example/news/"+newsId;

                        view.findViewById(R.id.tv_sharedialog_cancel).setOnClickListener(new SafeClickListener() {
                            @Override
                            protected void onSafeClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        LinearLayout llWx = view.findViewById(R.id.ll_share_wx);
                        LinearLayout llWeiBo = view.findViewById(R.id.ll_share_weibo);
                        LinearLayout llQQ = view.findViewById(R.id.ll_share_qq);
                        LinearLayout llPYQ = view.findViewById(R.id.ll_share_friend_circle);
                        LinearLayout llCopy = view.findViewById(R.id.ll_share_download);
                        LinearLayout llQzone = view.findViewById(R.id.ll_share_qqzone);

                        // Share targets and copy get listeners only when the content is non-blank;
                        // otherwise only Cancel responds.
                        if (StringUtil.isNotEmpty(articleEntity.getContent(), true)) {
                        int shareTitleLength;
                        int shareContentLength;
                        // Title and description are prefixes of the same content. Under 40
                        // characters both use all of it; from 40 to 100 the title is the first 40
                        // and the description is all of it; above 100 they are 40 and 100.
                        // Example: 75 characters gives a 40-character title and the full
                        // 75-character description.
                        if(articleEntity.getContent().length()<40){
                            shareTitleLength = articleEntity.getContent().length();
                            shareContentLength = articleEntity.getContent().length();
                        } else if(articleEntity.getContent().length()>=40&&articleEntity.getContent().length()<=100) {
                            shareTitleLength = 40;
                            shareContentLength = articleEntity.getContent().length();
                        } else{
                            shareTitleLength = 40;
                            shareContentLength = 100;
                        }
                            // Each share target calls shareWebLink with the same URL, prefixes and
                            // logo fallback, differing only in the SHARE_MEDIA value, then
                            // dismisses the dialog.
                            llQzone.setOnClickListener(new SafeClickListener() {
                                @Override
                                protected void onSafeClick(View v) {
                                    shareWebLink(MainActivity.this, shareUrl, articleEntity.getContent().substring(0, shareTitleLength), articleEntity.getContent().substring(0, shareContentLength), thumbUrl, R.mipmap.logo_logo, SHARE_MEDIA.QZONE);
                                    dialog.dismiss();
                                }
                            });
                        llPYQ.setOnClickListener(new SafeClickListener() {
                            @Override
                            protected void onSafeClick(View v) {
                                shareWebLink(MainActivity.this, shareUrl, articleEntity.getContent().substring(0, shareTitleLength), articleEntity.getContent().substring(0, shareContentLength), thumbUrl, R.mipmap.logo_logo, SHARE_MEDIA.WEIXIN_CIRCLE);

                                    dialog.dismiss();

                            }
                        });
                        llWeiBo.setOnClickListener(new SafeClickListener() {
                            @Override
                            protected void onSafeClick(View v) {
                                    shareWebLink(MainActivity.this,  shareUrl, articleEntity.getContent().substring(0, shareTitleLength), articleEntity.getContent().substring(0, shareContentLength), thumbUrl, R.mipmap.logo_logo, SHARE_MEDIA.SINA);

                                    dialog.dismiss();

                            }
                        });
                        llQQ.setOnClickListener(new SafeClickListener() {
                            @Override
                            protected void onSafeClick(View v) {
                                    shareWebLink(MainActivity.this,  shareUrl, articleEntity.getContent().substring(0, shareTitleLength), articleEntity.getContent().substring(0, shareContentLength), thumbUrl, R.mipmap.logo_logo, SHARE_MEDIA.QQ);

                                    dialog.dismiss();

                            }
                        });
                        llWx.setOnClickListener(new SafeClickListener() {
                            @Override
                            protected void onSafeClick(View v) {
                                    shareWebLink(MainActivity.this,  shareUrl, articleEntity.getContent().substring(0, shareTitleLength), articleEntity.getContent().substring(0, shareContentLength), thumbUrl, R.mipmap.logo_logo, SHARE_MEDIA.WEIXIN);
                                    dialog.dismiss();
                            }
                        });
                        // The copy action puts the article URL on the clipboard as plain text
                        // instead of sharing, confirms with a toast and dismisses.
                        llCopy.setOnClickListener(new SafeClickListener() {
                            @Override
                            protected void onSafeClick(View v) {
                                //获取剪贴板管理器：
                                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                // 创建普通字符型ClipData
                                ClipData mClipData = ClipData.newPlainText("text", shareUrl);
                                // 将ClipData内容放到系统剪贴板里。
                                cm.setPrimaryClip(mClipData);
                                ToastUtil.showToast(MainActivity.this, "链接已复制到剪切板！");
                                dialog.dismiss();
                            }
                        });
                        }
                    }
                }).c();
    }

    /**
     * Wraps the URL as a web share whose title and description are converted from HTML to plain
     * text. The thumbnail comes from imgurl, or from the drawable id when imgurl is empty, and the
     * share is launched for one target. Results arrive through the listener, which runs its toasts
     * on the UI thread.
     */
    public void shareWebLink(final Activity activity, String url, String title, String description, String imgurl, int id, SHARE_MEDIA type) {

        UMWeb web = new UMWeb(url);
        String shareTitle, shareDescription;
        // The fromHtml overload with a mode flag exists from API 24; older versions use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            shareTitle = Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY).toString();
            shareDescription = Html.fromHtml(description, Html.FROM_HTML_MODE_LEGACY).toString();
        } else {
            shareTitle = Html.fromHtml(title).toString();
            shareDescription = Html.fromHtml(description).toString();
        }
        web.setTitle(shareTitle);//标题
                if (TextUtils.isEmpty(imgurl)) {
                    web.setThumb(new UMImage(activity, id));
                } else {
                    web.setThumb(new UMImage(activity, imgurl));
                }
                web.setDescription(shareDescription);
        new ShareAction(activity).setPlatform(type)
                .withMedia(web)//分享内容
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        // Toasts and the event post run through runOnUiThread, so they happen on
                        // the main thread whatever thread the SDK calls back on.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A result for the WEIXIN_FAVORITE target only toasts. Any other
                                // success also posts KeyValueEntity with newsId and shareTag read
                                // at this moment, so they hold the values of the latest share.
                                if (share_media.name().equals("WEIXIN_FAVORITE")) {
                                    Toast.makeText(activity, share_media + " 收藏成功", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(activity, share_media + " 分享成功", Toast.LENGTH_SHORT).show();

                                    // 发布事件
                                    EventBus.getDefault().post(new KeyValueEntity(newsId, MainActivity.this.shareTag));
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        // Logs the error message when a throwable is present, then toasts the
                        // failure.
                        if (throwable != null) {
                            Log.d("throw", "throw:" + throwable.getMessage());
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, share_media + " 分享失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                Toast.makeText(activity, share_media + " 分享取消", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }).share();
    }

    /**
     * Builds the image share dialog for a flash-news item only if the entity passes the non-empty
     * check, reusing one dialog instance. The sheet shows the item's name as title, its label
     * after a red prefix, and its amount formatted by DateUtils.formatMillis. Each share target
     * turns a screenshot of that content into an image file.
     */
    public void showFastShareDialog(NamedAmountEntity namedAmountEntity) {
        if(StringUtil.isNotEmpty(namedAmountEntity, true)) {
            if (fastShareDialog != null && fastShareDialog.getShowsDialog()) {
                fastShareDialog.dismiss();
            }
            if (fastShareDialog == null) {
                fastShareDialog = new SmartDialog();
            }
            AutoSize.autoConvertDensity(this, 375, true);
            fastShareDialog
                    .a(this)
                    .a(R.layout.view_share_image)
                    .b(ScreenUtils.getScreenWidth(this))
                    .c(ScreenUtils.getScreenHeight(this))
                    .e(Gravity.BOTTOM)
                    .b(true)
                    .a(0.5f)
                    .d(0)
                    .a(new com.cc.library.c() {
                        @Override
                        public void a(View view, BaseSmartDialog dialog) {
                            TextView tvTitle = view.findViewById(R.id.tv_fast_share_title);
                            TextView tvContent = view.findViewById(R.id.tv_fast_share_content);
                            TextView tvWeek = view.findViewById(R.id.tv_fast_share_week);
                            TextView tvCancel = view.findViewById(R.id.tv_sharedialog_cancel);
                            tvTitle.setText(namedAmountEntity.getName());
                            // fromHtml renders the font tag, so the prefix appears in red before
                            // the label text.
                            tvContent.setText(Html.fromHtml("<font color='#FF0000'>快讯 | </font>" + namedAmountEntity.getLabel()));
                            tvWeek.setText(DateUtils.formatMillis(namedAmountEntity.getAmount()));
                            tvCancel.setOnClickListener(new SafeClickListener() {
                                @Override
                                protected void onSafeClick(View v) {
                                    dialog.dismiss();
                                }
                            });

                            LinearLayout llWx = view.findViewById(R.id.ll_share_wx);
                            LinearLayout llWeiBo = view.findViewById(R.id.ll_share_weibo);
                            LinearLayout llQQ = view.findViewById(R.id.ll_share_qq);
                            LinearLayout llPYQ = view.findViewById(R.id.ll_share_friend_circle);
                            LinearLayout llCopy = view.findViewById(R.id.ll_share_download);
                            // This scroll view holds the rendered item; each target screenshots it
                            // rather than the whole dialog.
                            ObservableScrollView newsView = view.findViewById(R.id.sv_fast_share_news);

                            llPYQ.setOnClickListener(new SafeClickListener() {
                                @Override
                                protected void onSafeClick(View v) {
                                    // Captures the scroll view, saves the bitmap to the gallery
                                    // and shares the file only if it exists, then recycles the
                                    // bitmap and dismisses. If capture returns null nothing
                                    // happens and the dialog stays open; the other three share
                                    // targets below follow the same steps with their own
                                    // SHARE_MEDIA value.
                                    Bitmap bitmap = ScreenshotUtil.capture(newsView);
                                    if (bitmap != null) {
                                        File file = ImageUtils.saveImageToGallery(MainActivity.this, bitmap);
                                        if (file.exists()) {
                                            shareImage(file, MainActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE);
                                        }
                                        // The saved file holds the image, so the bitmap's memory
                                        // is released here without waiting for the share to
                                        // finish.
                                        bitmap.recycle();
                                        dialog.dismiss();
                                    }
                                }
                            });
                            llWeiBo.setOnClickListener(new SafeClickListener() {
                                @Override
                                protected void onSafeClick(View v) {
                                    Bitmap bitmap = ScreenshotUtil.capture(newsView);
                                    if (bitmap != null) {
                                        File file = ImageUtils.saveImageToGallery(MainActivity.this, bitmap);
                                        if (file.exists()) {
                                            shareImage(file, MainActivity.this, SHARE_MEDIA.SINA);
                                        }
                                        bitmap.recycle();
                                        dialog.dismiss();
                                    }
                                }
                            });
                            llQQ.setOnClickListener(new SafeClickListener() {
                                @Override
                                protected void onSafeClick(View v) {
                                    Bitmap bitmap = ScreenshotUtil.capture(newsView);
                                    if (bitmap != null) {
                                        File file = ImageUtils.saveImageToGallery(MainActivity.this, bitmap);
                                        if (file.exists()) {
                                            shareImage(file, MainActivity.this, SHARE_MEDIA.QQ);
                                        }
                                        bitmap.recycle();
                                        dialog.dismiss();
                                    }
                                }
                            });
                            llWx.setOnClickListener(new SafeClickListener() {
                                @Override
                                protected void onSafeClick(View v) {
                                    Bitmap bitmap = ScreenshotUtil.capture(newsView);
                                    if (bitmap != null) {
                                        File file = ImageUtils.saveImageToGallery(MainActivity.this, bitmap);
                                        if (file.exists()) {
                                            shareImage(file, MainActivity.this, SHARE_MEDIA.WEIXIN);
                                        }
                                        bitmap.recycle();
                                        dialog.dismiss();
                                    }
                                }
                            });
                            llCopy.setOnClickListener(new SafeClickListener() {
                                @Override
                                protected void onSafeClick(View v) {
                                    // Saves the capture and reports the saved path or a failure;
                                    // unlike the share targets it dismisses even when capture
                                    // returns null.
                                    Bitmap bitmap = ScreenshotUtil.capture(newsView);
                                    if (bitmap != null) {
                                        File file = ImageUtils.saveImageToGallery(MainActivity.this, bitmap);
                                        if (file.exists()) {
                                            ToastUtil.showToast(MainActivity.this, "下载成功，路径为" + file.getAbsolutePath());
                                        } else {
                                            ToastUtil.showToast(MainActivity.this, "下载失败！");
                                        }
                                        bitmap.recycle();
                                    }
                                    dialog.dismiss();
                                }
                            });
                        }
                    }).c();
        }
    }

    /**
     * Static image share for one target: the same file serves as image and thumbnail, encoded as
     * PNG. A success other than WEIXIN_FAVORITE posts IdNameEntity(0, ""), while errors and
     * cancels only toast, all on the UI thread.
     */
    public static void shareImage(File file, final Activity activity , SHARE_MEDIA share_media){
        UMImage image = new UMImage(activity, file);
        image.setThumb(new UMImage(activity, file));
        image.compressFormat = Bitmap.CompressFormat.PNG;
        new ShareAction(activity).setPlatform(share_media)
                .withMedia(image)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (share_media.name().equals("WEIXIN_FAVORITE")) {
                                    Toast.makeText(activity, share_media + " 收藏成功", Toast.LENGTH_SHORT).show();
                                }else{
                                    // 发布事件
                                    EventBus.getDefault().post(new IdNameEntity(0,""));
                                    Toast.makeText(activity,share_media + " 分享成功",Toast.LENGTH_SHORT).show();

                                }
                            }
                        });
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        if (throwable != null) {
                            Log.d("throw", "throw:" + throwable.getMessage());
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, share_media + " 分享失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                Toast.makeText(activity, share_media + " 分享取消", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                })
                .share();
    }

    /**
     * Points the update checker at settings/version under the API base URL and parses its JSON
     * reply. When code is 0, the data object supplies link, version code, name and content, and
     * the forced and ignore flags are cleared; any other code, including a missing one that optInt
     * reads as 0, needs care: a non-zero code returns an empty Update.
     */
    private UpdateConfig createUpdateConfig() {
        return UpdateConfig
                .createConfig()
                .setUrl(ApiClient.getBaseUrl() + "settings/version") // 服务端JSON文件地址
                .setUpdateParser(new UpdateParser() {
                    @Override
                    public Update parse(String json) throws JSONException {
                        JSONObject jsonObject = new JSONObject(json);
                        Update update = new Update(); // 解析 json
                        int code = jsonObject.optInt("code");
                        if (code == 0) {
                            // A code-0 reply without a data object makes getJSONObject throw
                            // JSONException, which parse passes on to the update library.
                            JSONObject jsonData = jsonObject.getJSONObject("data");
                            update.setUpdateUrl(jsonData.optString("link"));
                            update.setVersionCode(jsonData.optInt("version"));
                            update.setVersionName(jsonData.optString("name"));
                            update.setUpdateContent(jsonData.optString("content"));
                            update.setForced(false);
                            update.setIgnore(false);
                        }
                        return update;
                    }
                });
    }

    @NonNull
    private UpdateBuilder createUpdateBuilder() {
        UpdateBuilder updateBuilder = UpdateBuilder.create(createUpdateConfig());
        updateBuilder.setDownloadCallback(appUpdater); //设置一些更新的接口方法

        updateBuilder.setCheckCallback(new CheckCallback() {
            @Override
            public void hasUpdate(Update updateInfo) {
            }

            @Override
            public void onCheckError(Throwable error) {
            }

            @Override
            public void onCheckStart() {
            }

            @Override
            public void noUpdate() {
            }

            @Override
            public void onCheckIgnore(Update updateInfo) {
            }

            @Override
            public void onUserCancel() {
            }
        });
        updateBuilder.setCheckNotifier(new NotificationUpdateCreator()); // 通知栏下载
        updateBuilder.setInstallNotifier(new NotificationInstallCreator()); // 安装界面
        updateBuilder.setCheckNotifier(new UpdateDialogCreator()); // 弹框
        // Installs the silent update strategy and the notifiers for download and install progress.
        updateBuilder.setUpdateStrategy(new SilentUpdateStrategy());
        updateBuilder.setDownloadNotifier(new NotificationDownloadCreator());
        // The downloader is given as a class rather than an instance.
        updateBuilder.setDownloadWorker(OkHttpDownloader.class);
        return updateBuilder;
    }

}
