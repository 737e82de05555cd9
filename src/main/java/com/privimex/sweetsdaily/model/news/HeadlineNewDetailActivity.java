/*
 * Shows one headline article with its comments and a draggable reward progress view, and sends
 * collect, read and share updates through HeadlineNewDetailPresenter. initView reads the article
 * id and top marker from the intent extras, restores the saved read seconds and a per-user read
 * key from preferences, requests reward progress, sets up the comment list and starts a one-second
 * read timer; initData then requests the article and the first page of comments. The public show
 * and on methods apply replies to the screen. The shared field action records the kind of update
 * last requested, and liked, likeDelta and likePosition carry a like tap over to its reply.
 * onDestroy saves the read seconds and stops the timer, the pending read thread, the web view and
 * the candy animation.
 */
package com.privimex.sweetsdaily.model.news;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.cc.library.BaseSmartDialog;
import com.cc.library.SmartDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.base.BaseActivity;
import com.privimex.sweetsdaily.base.BaseContract;
import com.privimex.sweetsdaily.entity.award.TGInfoBean;
import com.privimex.sweetsdaily.entity.news.headline.ComCommentCBean;
import com.privimex.sweetsdaily.entity.news.headline.HeadLineCommentBean;
import com.privimex.sweetsdaily.entity.news.headline.NewsDetailBean;
import com.privimex.sweetsdaily.entity2.IdNameEntity;
import com.privimex.sweetsdaily.model.WebActivity;
import com.privimex.sweetsdaily.model.account.LoginMobileActivity;
import com.privimex.sweetsdaily.model.news.adapter.HeadLineCommentAdapter;
import com.privimex.sweetsdaily.model.news.marker.NewsCommentMarker;
import com.privimex.sweetsdaily.model.news.presenter.HeadlineNewDetailPresenter;
import com.privimex.sweetsdaily.util.SafeClickListener;
import com.privimex.sweetsdaily.util.ScreenUtils;
import com.privimex.sweetsdaily.util.SpUtil;
import com.privimex.sweetsdaily.util.SpUtils;
import com.privimex.sweetsdaily.util.StringUtil;
import com.privimex.sweetsdaily.util.ToastUtil;
import com.privimex.sweetsdaily.dateutil.DateUtils;
import com.privimex.sweetsdaily.widgets.CommentDialog;
import com.privimex.sweetsdaily.widgets.CompletedView;
import com.privimex.sweetsdaily.widgets.RecycleViewDivider;
import com.privimex.sweetsdaily.widgets.WrapContentLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.bakumon.statuslayoutmanager.library.DefaultOnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import cyneno.utilwebx5.X5WebViewSample;
import cyneno.utilwebx5.X5WebViewClient;

/**
 * Every presenter call casts the base presenter field to HeadlineNewDetailPresenter, which
 * newPresenter supplies through createPresenter.
 */
public class HeadlineNewDetailActivity extends BaseActivity implements NewsCommentMarker {


    @BindView(R.id.iv_detail_back)
    ImageView ivDetailBack;
    @BindView(R.id.fl_comment)
    FrameLayout flComment;
    @BindView(R.id.ll_comment_tip)
    LinearLayout llCommentTip;
    @BindView(R.id.iv_comment)
    ImageView ivComment;
    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;
    @BindView(R.id.tv_news_source)
    TextView tvNewsSource;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_read_count)
    TextView tvReadCount;
    @BindView(R.id.webview)
    X5WebViewSample webView;
    @BindView(R.id.rv_comment_content)
    RecyclerView rvContent;
    @BindView(R.id.srfl_headline_comment)
    SmartRefreshLayout smartRefreshLayoutC;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.cv_award)
    CompletedView completedView;
    @BindView(R.id.ll_content_candy)
    LinearLayout ll_content_candy;

    /**
     * Appended to newsId to form the preference key whose stored value marks this article as
     * already rewarded for reading by this user.
     */
    private String inviteCode;
    /**
     * Taken from the HEAD_NEWS_ID extra, or empty when the extra is absent; every load and update
     * request is keyed by it.
     */
    private String newsId;
    private StatusLayoutManager statusLayoutManager;
    /**
     * Mirrors the article's collection state from showNewsDetail and is flipped locally in
     * onActionResult; the collect request sends its negation as the new state.
     */
    private boolean collected = false;
    /**
     * The same list instance is handed to the adapter, so showComments and onLikeResult change the
     * adapter's rows by editing this list and then refreshing.
     */
    private List<ComCommentCBean> comments = new ArrayList<ComCommentCBean>();
    private HeadLineCommentAdapter commentAdapter;
    /**
     * Row of the last like tap, read back in onLikeResult; a second tap before the first reply
     * overwrites it, so the reply is applied to the newer row.
     */
    private int likePosition = 0;
    /**
     * +1 for a like, -1 for an unlike, added to the row's like count once the reply arrives.
     */
    private int likeDelta = 0;
    /**
     * HEAD_NEWS_TOP extra; a non-empty value selects the top-news flag for posting comments and
     * for collect, read and share updates.
     */
    private String newsTop;
    private String commentContent;
    /**
     * Kind of the update last requested: "collect", "read" or "share". It is written on the UI
     * thread, on the read thread and in share callbacks.
     */
    private String action;
    boolean liked = false;
    boolean topFlag = false;
    /**
     * Running total of read seconds, updated on the UI thread by the timer task and saved under
     * SYSTEM_READ_TIME in onDestroy.
     */
    long readSeconds = 0;
    /**
     * Reward progress parsed from the TG info reply; onActionResult adds the read reward to it and
     * caps the result at totalProgress.
     */
    private int currentProgress;
    private int totalProgress;
    private SmartDialog shareDialog = null;
    /**
     * First entry of the article's picture links; while empty, the share thumbnail falls back to
     * the app logo.
     */
    String coverUrl = "";
    /**
     * Value stored under newsId + inviteCode; while it is empty the ten-second read report is
     * scheduled.
     */
    private String readKey;
    /**
     * Drag bounds for the award view, taken from the display size in pixels.
     */
    private int screenWidth, screenHeight;
    private ValueAnimator candyAnimator;
    /**
     * Captured when the candy animation starts; candyBottom also sets the evaluator's control
     * point and the fade and hide thresholds.
     */
    private int candyRight, candyBottom;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Pending ten-second read report; kept so that a reload or onDestroy can interrupt it.
     */
    Thread readThread;
    /**
     * Null until the article arrives, and the share button does nothing until then.
     */
    NewsDetailBean newsDetail;

    /**
     * Delegates to newPresenter, so the presenter type can be changed in one place.
     */
    @Override
    protected BaseContract.Presenter createPresenter() {
        return newPresenter();
    }

    /**
     * Wraps the comment refresh layout in loading, empty and error states; the error layout's
     * retry button reissues the progress, article and comment requests.
     */
    private void initStatusLayout() {
        if (null == smartRefreshLayoutC) {
            return;
        }
        statusLayoutManager = new StatusLayoutManager.Builder(smartRefreshLayoutC)
                .setEmptyLayout(R.layout.news_layout_empty)
                .setErrorLayout(R.layout.news_layout_error)
                .setErrorClickViewID(R.id.btn_retry)
                .setOnStatusChildClickListener(new DefaultOnStatusChildClickListener() {
                    @Override
                    public void onEmptyChildClick(View view) {
                        statusLayoutManager.showLoadingLayout();
                    }

                    @Override
                    public void onErrorChildClick(View view) {
                        // The same three requests that initView and initData send at start-up, so
                        // a retry after a failed load rebuilds the whole screen.
                        statusLayoutManager.showLoadingLayout();
                        ((HeadlineNewDetailPresenter) presenter).loadTgInfo("read_progress");
                        ((HeadlineNewDetailPresenter) presenter).loadNewsDetail(newsId, newsTop);
                        ((HeadlineNewDetailPresenter) presenter).loadHeadlineComments(newsId, "");
                    }
                })
                .build();
    }


    /**
     * Runs the setup steps in order: screen bounds, status layout, extras, saved preferences,
     * progress request, comment list, listeners, drag handling and the read timer.
     */
    @Override
    protected void initView() {
        final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        // The bottom drag bound is 50 pixels less than the display height.
        screenHeight = displayMetrics.heightPixels - 50;
        initStatusLayout();
        if (null != getIntent()) {
            // Empty strings are used when an extra is missing, so later requests always receive a
            // non-null id.
            newsId = getIntent().getExtras().getString("HEAD_NEWS_ID", "");
            newsTop = getIntent().getExtras().getString("HEAD_NEWS_TOP", "");
        }

        // Read time carries across sessions: the value saved by onDestroy becomes the starting
        // count of the new timer. The cast requires that a Long was stored.
        long savedSeconds = (Long) SpUtil.get(this, "SYSTEM_READ_TIME", 0L);

        inviteCode = (String) SpUtils.getValue(this, "USER_INVITE_CODE", "");
        // For example, newsId "42" and inviteCode "AB" read the key "42AB". onActionResult writes
        // the news id there after a read reward, so on the next visit readKey is non-empty and
        // showReadProgress schedules no report.
        readKey = (String) SpUtil.get(this, newsId + inviteCode, "");

        ((HeadlineNewDetailPresenter) presenter).loadTgInfo("read_progress");

        title.setText("头条详情");
        commentAdapter = new HeadLineCommentAdapter(R.layout.item_headline_detail_comment, comments);
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvContent.setLayoutManager(linearLayoutManager);
        rvContent.setAdapter(commentAdapter);
        rvContent.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.color_bg_ee)));
        initListeners();

        // Pull-to-refresh stays off, so the only gesture that loads comments is the load-more
        // pull.
        smartRefreshLayoutC.setEnableRefresh(false);

        //初始触摸监听 为了使宝箱可移动
        completedView.setOnTouchListener(dragListener);
        // Starts counting from the saved total right away, independent of whether the article has
        // loaded.
        startReadTimer(savedSeconds);

    }

    /**
     * Moves the award view with the finger, using the change in raw screen coordinates since the
     * last event. Returning true consumes the gesture, so the view keeps receiving its later move
     * events.
     */
    private View.OnTouchListener dragListener = new View.OnTouchListener() {
        //拖动的时候最后一次的坐标
        int dragEndX;
        int dragEndY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //获取按下时的坐标
                    dragEndX = (int) event.getRawX();
                    dragEndY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    //移动X距离
                    int dx = (int) event.getRawX() - dragEndX;
                    //移动Y距离
                    int dy = (int) event.getRawY() - dragEndY;
                    // Each edge is shifted by the same delta, which keeps the view's width and
                    // height while it moves.
                    int l1 = v.getLeft() + dx;
                    int t1 = v.getTop() + dy;
                    int r1 = v.getRight() + dx;
                    int b1 = v.getBottom() + dy;
                    //是否屏幕外
                    if (l1 < 0) {
                        // Each overflowing edge is pinned and the opposite edge rebuilt from the
                        // view's size. For example, a 100-pixel-wide view at left 10 dragged 30
                        // pixels left gives l1 = -20, which becomes l1 = 0 and r1 = 100.
                        l1 = 0;
                        r1 = l1 + v.getWidth();
                    }
                    if (r1 > screenWidth) {
                        r1 = screenWidth;
                        l1 = r1 - v.getWidth();
                    }
                    if (t1 < 0) {
                        t1 = 0;
                        b1 = t1 + v.getHeight();
                    }
                    if (b1 > screenHeight) {
                        b1 = screenHeight;
                        t1 = b1 - v.getHeight();
                    }
                    // Places the view directly at the clamped bounds rather than through layout
                    // parameters.
                    v.layout(l1, t1, r1, b1);
                    //重新赋值 更新坐标
                    dragEndX = (int) event.getRawX();
                    dragEndY = (int) event.getRawY();
                    break;
            }
            return true;
        }
    };


    /**
     * Wires the list, the load-more pull and the bottom bar buttons; it must run after
     * commentAdapter is created in initView.
     */
    public void initListeners() {
        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.ll_comment_like:
                        //点击点赞
                        final ComCommentCBean cbean = comments.get(position);
                        if (cbean.isLike()) {
                            liked = false;
                            likeDelta = -1;
                        } else {
                            liked = true;
                            likeDelta = 1;
                        }
                        // Remembered so that onLikeResult can find the row once the reply arrives.
                        likePosition = position;
                        ((HeadlineNewDetailPresenter) presenter).likeHeadlineComment(newsId, cbean.getId(), liked);
                }
            }
        });

        smartRefreshLayoutC.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //上拉加载
                refreshLayout.setEnableRefresh(false);
                // Paging cursor: with at least 10 rows loaded, the request asks for comments after
                // the id of the last row; otherwise it asks for the first page again. This matches
                // showComments, which appends only when the list already holds 10 or more rows.
                if (null != comments && comments.size() >= 10) {
                    ((HeadlineNewDetailPresenter) presenter).loadHeadlineComments(newsId, comments.get(comments.size() - 1).getId());
                } else {
                    ((HeadlineNewDetailPresenter) presenter).loadHeadlineComments(newsId, "");
                }
                // Ends the load-more footer after one second, whatever the reply.
                refreshLayout.finishLoadMore(1000);
            }

            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

            }
        });


        ivDetailBack.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                HeadlineNewDetailActivity.this.finish();
            }
        });
        flComment.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                // Moves focus to the comment tip row and hides the count badge.
                llCommentTip.setFocusableInTouchMode(true);
                llCommentTip.requestFocus();
                tvCommentCount.setVisibility(View.GONE);
            }
        });
        tvComment.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                //弹出评论框
                //判断用户是否登录
                if (!SpUtils.isLoggedIn(HeadlineNewDetailActivity.this)) {
                    Intent intent = new Intent(HeadlineNewDetailActivity.this, LoginMobileActivity.class);
                    // The login screen is started in a new task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    new CommentDialog(HeadlineNewDetailActivity.this, "期待你的神评论", new CommentDialog.OnCommentSubmitListener() {
                        @Override
                        public void onCommentSubmit(String comment) {
                            commentContent = comment;
                            // Top and regular news are posted with a different flag, decided the
                            // same way as topFlag.
                            if (StringUtil.isNotEmpty(newsTop, true)) {
                                ((HeadlineNewDetailPresenter) presenter).postHeadlineComment(newsId, true, comment);
                            } else {
                                ((HeadlineNewDetailPresenter) presenter).postHeadlineComment(newsId, false, comment);
                            }
                            com.blankj.utilcode.util.KeyboardUtils.hideSoftInput(HeadlineNewDetailActivity.this);
                        }
                    }).show(getSupportFragmentManager(), "comment");
                }
            }
        });
        ivCollect.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                // Top news is detected with StringUtil.isNotEmpty(newsTop, true), the same test
                // used when posting a comment.
                if (StringUtil.isNotEmpty(newsTop, true)) {
                    topFlag = true;
                } else {
                    topFlag = false;
                }
                // topFlag comes from StringUtil.isNotEmpty(newsTop, true). The read and
                // share reports reuse this value, so it is whatever the last collect tap left.
                action = "collect";
                ((HeadlineNewDetailPresenter) presenter).updateNewsState(newsId, action, topFlag, !collected);
            }
        });
        ivMore.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
            }
        });
        // Sharing needs the loaded article; on Android 6.0 and later the camera and storage
        // permission groups are requested first, and the dialog opens only once they are granted.
        ivShare.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                if (null != newsDetail) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!AndPermission.hasPermissions(HeadlineNewDetailActivity.this, Permission.Group.CAMERA, Permission.Group.STORAGE)) {
                            AndPermission.with(HeadlineNewDetailActivity.this).runtime()
                                    .permission(Permission.Group.STORAGE, Permission.Group.CAMERA)
                                    .onGranted(data1 -> {
                                        // The value 5 stored under WX_SHARE_TYPE is the same
                                        // number that updateWXShare checks in IdNameEntity.itemId
                                        // before reporting a share.
                                        SpUtils.putValue(HeadlineNewDetailActivity.this, "WX_SHARE_TYPE", 5);
                                        showShareDialog(newsDetail);
                                        action = "share";
                                    })
                                    .onDenied(data1 -> ToastUtil.showToast(HeadlineNewDetailActivity.this, "相关权限授权失败，会影响到应用的部分功能！"))
                                    .start();
                        } else {
                            SpUtils.putValue(HeadlineNewDetailActivity.this, "WX_SHARE_TYPE", 5);
                            showShareDialog(newsDetail);
                            action = "share";
                        }
                    } else {
                        SpUtils.putValue(HeadlineNewDetailActivity.this, "WX_SHARE_TYPE", 5);
                        showShareDialog(newsDetail);
                        action = "share";
                    }

                }
            }
        });
        // With nested scrolling off, the comment list scrolls together with the outer layout
        // instead of on its own.
        rvContent.setNestedScrollingEnabled(false);

    }

    /**
     * Requests the article and the first comment page, and shows the loading layout until
     * showNewsDetail or showLoadError replaces it.
     */
    @Override
    protected void initData() {
        ((HeadlineNewDetailPresenter) presenter).loadNewsDetail(newsId, newsTop);
        ((HeadlineNewDetailPresenter) presenter).loadHeadlineComments(newsId, "");
        statusLayoutManager.showLoadingLayout();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_headline_new_detail;
    }

    protected HeadlineNewDetailPresenter newPresenter() {
        return new HeadlineNewDetailPresenter(this);
    }

    /**
     * Replaces the loading layout and fills in the web content, header texts, comment badge and
     * collect icon from the reply.
     */
    public void showNewsDetail(final NewsDetailBean result) {
        statusLayoutManager.showSuccessLayout();
        newsDetail = result;
        List<String> pic_link = result.getPic_link();
        // Only the first picture link is used, and only as the share thumbnail.
        if (null != pic_link && pic_link.size() > 0) {
            coverUrl = pic_link.get(0);
        }
        // Renders web text at 105 percent of its normal size.
        webView.getSettings().setTextZoom(105);

        // Wraps the article body in a device-width viewport with margins reset and images capped
        // at 100 percent width, so wide images fit the screen. The body is inserted as it comes.
        String htmlText = "<html><head><meta name=\"viewport\" content=\"width=device-width, " +
                "initial-scale=1.0, user-scalable=no\"> <style>*{margin:0;padding:0;}img{max-width: 100% !importan" +
                "t; width:auto; height:auto;}</style></head><body>" + result.getContent() + "</body></html>";

        // With a null base URL and no history URL, the page is loaded straight from the string.
        webView.loadDataWithBaseURL(null, htmlText, "text/html", "utf-8", null);
        webView.setX5ViewClient(new X5WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Any URL containing "http" anywhere opens in WebActivity, and returning
                // true keeps this view on the article. Other URLs are left to default handling.
                if (url.indexOf("http") != -1) {
                    Intent intent = new Intent(HeadlineNewDetailActivity.this, WebActivity.class);
                    intent.putExtra("PATH", url);
                    startActivity(intent);
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        tvSubTitle.setText(result.getTitle());
        tvNewsSource.setText(result.getSource());
        // The publish time is shown through DateUtils.getWeekdayOf rather than as a raw timestamp.
        tvDate.setText(DateUtils.getWeekdayOf(result.getPub_time()));
        int commentCt = result.getComment_count();
        // Badge text: 150 shows "150+", 100 shows "100+", 5 shows "5", and zero or a negative
        // count hides the badge.
        if (commentCt > 99) {
            tvCommentCount.setText(String.valueOf(commentCt) + "+");
            tvCommentCount.setVisibility(View.VISIBLE);
        } else if (commentCt < 100 && commentCt > 0) {
            tvCommentCount.setText(String.valueOf(commentCt));
            tvCommentCount.setVisibility(View.VISIBLE);
        } else {
            tvCommentCount.setVisibility(View.GONE);
        }
        // Seeds the local collect state; from here on, onActionResult toggles it.
        collected = result.isCollection();
        if (collected) {
            ivCollect.setImageResource(R.mipmap.icon_news_collect_active);
        } else {
            ivCollect.setImageResource(R.mipmap.icon_news_collect_normal);
        }
    }

    /**
     * A reply with a null or empty list leaves the current rows untouched. With fewer than 10
     * rows, the reply is treated as the first page and replaces them; otherwise it is appended, so
     * 10 rows plus a page of 10 gives 20.
     */
    public void showComments(HeadLineCommentBean bean) {
        if (null != bean.getList() && bean.getList().size() > 0) {
            if (comments.size() >= 10) {
                comments.addAll(bean.getList());
                commentAdapter.setNewData(comments);
            } else {
                comments.clear();
                comments.addAll(bean.getList());
                commentAdapter.setNewData(comments);
            }
        }
    }

    /**
     * Dispatches on the action that the reply answers.
     */
    public void onActionResult(String action, String result) {
        // The action string is matched case-insensitively.
        if (action.equalsIgnoreCase("collect")) {
            String info = "收藏成功!";
            // Collect flips the local state and icon without reading result.
            if (collected) {
                collected = false;
                info = "取消收藏!";
                ivCollect.setImageResource(R.mipmap.icon_news_collect_normal);
            } else {
                collected = true;
                ivCollect.setImageResource(R.mipmap.icon_news_collect_active);
            }
            ToastUtil.showToast(this, info);
        } else if (action.equalsIgnoreCase("read")) {
            //读取时间
            tvReadCount.setText("+" + result);
            // Plays the rising candy animation that shows the reward.
            playCandyAnimation();
            // Records the reward under newsId + inviteCode, so that initView on a later visit
            // finds a non-empty readKey and no report is scheduled again.
            SpUtil.put(this, newsId + inviteCode, newsId);
            // result must parse as an integer. The sum is capped at the total: current 30 plus 20
            // with a total of 40 shows 40.
            completedView.setProgress(currentProgress + Integer.parseInt(result) >= totalProgress ? totalProgress : currentProgress + Integer.parseInt(result), totalProgress);
        } else if (action.equalsIgnoreCase("share")) {
            //分享成功的回调
        }
    }

    /**
     * Applies the remembered like to the row only if likePosition is still inside the list. The
     * toast reflects liked either way.
     */
    public void onLikeResult(String result) {
        //更新点赞信息
        if (null != comments && comments.size() > likePosition) {
            ComCommentCBean cbean = comments.get(likePosition);
            // like_count must parse as an integer; the count never drops below zero, so "0" with a
            // delta of -1 stays "0".
            int ct = Integer.parseInt(cbean.getLike_count()) + likeDelta;
            cbean.setLike_count(String.valueOf((ct < 0 ? 0 : ct)));
            cbean.setLike(liked);
            // Refreshes only the changed row through the adapter.
            commentAdapter.setData(likePosition, cbean);
        }
        ToastUtil.showToast(this, liked ? "已成功点赞！" : "已取消点赞！");
    }

    /**
     * New comments appear at the top of the list.
     */
    public void onCommentPosted(ComCommentCBean comCommentBean) {
        commentAdapter.addData(0, comCommentBean);
        com.blankj.utilcode.util.KeyboardUtils.hideSoftInput(this);
        ToastUtil.showToast(this, "您的评论发表成功！");
    }

    /**
     * Current and total arrive as strings and must parse as integers.
     */
    public void showReadProgress(TGInfoBean result) {
        currentProgress = Integer.parseInt(result.getData().getCurrent());
        totalProgress = Integer.parseInt(result.getData().getTotal());
        completedView.setProgress(currentProgress, totalProgress);
        // The delayed read report is scheduled only when StringUtil.isNotEmpty(readKey, true) is
        // false, progress is still below the total, and the user is logged in.
        if (!StringUtil.isNotEmpty(readKey, true) && currentProgress < totalProgress && SpUtils.isLoggedIn(this)) {
            // A read thread of an earlier load (before a retry) is stopped, so only one reports.
            if (null != readThread) {
                readThread.interrupt();
            }
            // One-shot worker that waits ten seconds before asking the presenter to record the
            // read.
            readThread = new Thread() {
                @Override
                public void run() {
                    // An interrupt during the sleep lands in the catch and skips the report, so
                    // leaving the screen or reloading within ten seconds sends nothing.
                    try {
                        // 阅读满10秒后上报阅读进度
                        Thread.sleep(10000);
                        // This runs on the worker thread. The reply reaches onActionResult with
                        // the action it answers.
                        action = "read";
                        ((HeadlineNewDetailPresenter) presenter).updateNewsState(newsId, action, topFlag, false);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            readThread.start();
        }
    }

    /**
     * The message is not shown; only the error layout with its retry button appears.
     */
    public void showLoadError(String msg) {
        statusLayoutManager.showErrorLayout();
    }


    public void onRequestFailed(String failed) {
    }

    public void onRequestError(String msg) {
    }

    /**
     * Reuses one dialog instance across taps; a dialog that is already showing is dismissed before
     * it is set up and shown again.
     */
    public void showShareDialog(NewsDetailBean result) {
        if (null != shareDialog && shareDialog.getShowsDialog()) {
            shareDialog.dismiss();
        }
        if (null == shareDialog) {
            shareDialog = new SmartDialog();
        }
        final NewsDetailBean detail = result;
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
                    public void a(View view, final BaseSmartDialog dialog) {
                        // Every option in the sheet works on the same article link built from
                        // newsId. The platform rows pass the title as both title and description,
                        // plus coverUrl or the logo.
                        final String shareUrl = "https://m.newsapp.example/news/" + newsId;
                        //取消
                        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_sharedialog_cancel);
                        tv_cancel.setOnClickListener(new SafeClickListener() {
                            @Override
                            protected void onSafeClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        final LinearLayout llShareWx = (LinearLayout) view.findViewById(R.id.ll_share_wx);
                        final LinearLayout llShareWeibo = (LinearLayout) view.findViewById(R.id.ll_share_weibo);
                        final LinearLayout llShareQq = (LinearLayout) view.findViewById(R.id.ll_share_qq);
                        final LinearLayout llShareFc = (LinearLayout) view.findViewById(R.id.ll_share_friend_circle);
                        // This row copies the link to the clipboard instead of sharing it.
                        final LinearLayout llShareDownload = (LinearLayout) view.findViewById(R.id.ll_share_download);
                        LinearLayout llShareQzone = (LinearLayout) view.findViewById(R.id.ll_share_qqzone);
                        //QQ空间
                        llShareQzone.setOnClickListener(new SafeClickListener() {
                            @Override
                            protected void onSafeClick(View v) {
                                shareToPlatform(HeadlineNewDetailActivity.this, shareUrl, detail.getTitle()
                                        , detail.getTitle(), coverUrl, R.mipmap.logo_logo, SHARE_MEDIA.QZONE);
                                dialog.dismiss();
                            }
                        });
                        //朋友圈
                        llShareFc.setOnClickListener(new SafeClickListener() {
                            @Override
                            protected void onSafeClick(View v) {
                                shareToPlatform(HeadlineNewDetailActivity.this, shareUrl, detail.getTitle()
                                        , detail.getTitle(), coverUrl, R.mipmap.logo_logo, SHARE_MEDIA.WEIXIN_CIRCLE);
                                dialog.dismiss();
                            }
                        });
                        //微博
                        llShareWeibo.setOnClickListener(new SafeClickListener() {
                            @Override
                            protected void onSafeClick(View v) {
                                shareToPlatform(HeadlineNewDetailActivity.this, shareUrl, detail.getTitle()
                                        , detail.getTitle(), coverUrl, R.mipmap.logo_logo, SHARE_MEDIA.SINA);
                                dialog.dismiss();
                            }
                        });
                        //QQ
                        llShareQq.setOnClickListener(new SafeClickListener() {
                            @Override
                            protected void onSafeClick(View v) {
                                shareToPlatform(HeadlineNewDetailActivity.this, shareUrl, detail.getTitle()
                                        , detail.getTitle(), coverUrl, R.mipmap.logo_logo, SHARE_MEDIA.QQ);
                                dialog.dismiss();
                            }
                        });
                        //微信
                        llShareWx.setOnClickListener(new SafeClickListener() {
                            @Override
                            protected void onSafeClick(View v) {
                                shareToPlatform(HeadlineNewDetailActivity.this, shareUrl, detail.getTitle()
                                        , detail.getTitle(), coverUrl, R.mipmap.logo_logo, SHARE_MEDIA.WEIXIN);
                                dialog.dismiss();
                            }
                        });
                        //复制链接
                        llShareDownload.setOnClickListener(new SafeClickListener() {
                            @Override
                            protected void onSafeClick(View v) {
                                //获取剪贴板管理器
                                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                // 创建普通字符型ClipData
                                ClipData mClipData = ClipData.newPlainText("text", shareUrl);
                                // 将ClipData内容放到系统剪贴板里。
                                cm.setPrimaryClip(mClipData);
                                ToastUtil.showToast(HeadlineNewDetailActivity.this, "链接已复制到剪切板！");
                                dialog.dismiss();
                            }
                        });
                    }
                }).c();
    }

    //友盟
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands the result to UMShareAPI so the share SDK can finish the platform screens it
        // opened from this activity.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    //友盟
    public void shareToPlatform(final Activity activity, final String shareUrl, final String title, final String desc, final String cover, final int defaultCover, SHARE_MEDIA mPlatform) {
        // Builds a web share from the link, strips HTML from title and description, picks the
        // cover URL or the fallback drawable as thumbnail, and starts the share with callbacks
        // that toast the outcome.
        final UMWeb web = new UMWeb(shareUrl);
        String mTitle;
        String mDesc;
        // Html.fromHtml with FROM_HTML_MODE_LEGACY exists only from Android 7.0; older versions
        // use the one-argument form.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mTitle = Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY).toString();
            mDesc = Html.fromHtml(desc, Html.FROM_HTML_MODE_LEGACY).toString();
        } else {
            mTitle = Html.fromHtml(title).toString();
            mDesc = Html.fromHtml(desc).toString();
        }
        web.setTitle(mTitle);
        web.setDescription(mDesc);

        // An empty or null cover uses the drawable resource id as the thumbnail.
        if (TextUtils.isEmpty(cover)) {
            web.setThumb(new UMImage(activity, defaultCover));
        } else {
            web.setThumb(new UMImage(activity, cover));
        }

        new ShareAction(activity)
                .setPlatform(mPlatform)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA plat) {

                    }

                    @Override
                    public void onResult(final SHARE_MEDIA platform) {
                        // The toasts and the follow-up request are posted to the UI thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A WeChat favourite only gets a toast; every other successful
                                // platform also reports a share update.
                                if (platform.name().equals("WEIXIN_FAVORITE")) {
                                    Toast.makeText(activity, platform + " 收藏成功", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(activity, platform + " 分享成功", Toast.LENGTH_SHORT).show();
                                    //分享成功 后刷新分享 进度
                                    action = "share";
                                    ((HeadlineNewDetailPresenter) presenter).updateNewsState(newsId, action, topFlag, false);

                                }
                            }
                        });
                    }

                    @Override
                    public void onError(final SHARE_MEDIA platform, final Throwable t) {
                        /*
                         * 分享错误回调
                         *
                         * @param platform 平台类型
                         * @param t 错误原因
                         */
                        if (t != null) {
                            Log.d("throw", "throw:" + t.getMessage());
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, platform + " 分享失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onCancel(final SHARE_MEDIA platform) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, platform + " 分享取消", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                })

                .share();
    }


    /**
     * EventBus delivers this on the main thread. Only itemId 5, the value stored as WX_SHARE_TYPE
     * before opening the share dialog, triggers a share report.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateWXShare(IdNameEntity event) {
        Log.d("分享接收微信", "接收");
        if (event.itemId == 5) {
            action = "share";
            ((HeadlineNewDetailPresenter) presenter).updateNewsState(newsId, action, topFlag, false);
        }
    }

    /**
     * Teardown order: the read seconds are saved before the timer stops, then the web view, the
     * read thread and the animator are released.
     */
    @Override
    protected void onDestroy() {
        // Saves the running total for the next screen's timer to continue from.
        SpUtil.put(this, "SYSTEM_READ_TIME", readSeconds);
        stopReadTimer();
        // Loading an empty page and clearing history before destroy leaves the view blank; the
        // field is nulled so this block runs only once.
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
        // Interrupting the pending read thread cancels a read report that would otherwise fire
        // after the screen is gone.
        if (null != readThread) {
            readThread.interrupt();
        }

        if (candyAnimator != null && candyAnimator.isRunning()) {
            candyAnimator.removeAllUpdateListeners();
            candyAnimator.cancel();
        }
    }

    /**
     * Counts on from savedSeconds. The first tick fires immediately, so a saved 120 becomes 121
     * straight away.
     */
    public void startReadTimer(final long savedSeconds) {
        // An existing Timer is reused, so each call adds another task to the same timer thread.
        if (null == timer) {
            timer = new Timer();
        }

        // 每秒累加一次阅读时间
        timerTask = new TimerTask() {
            // Each task keeps its own count, starting from the value passed in; the increment runs
            // on the UI thread, so readSeconds is written only there.
            long seconds = savedSeconds;

            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        seconds++;
                        readSeconds = seconds;
                        Log.d("阅读时间", "== " + readSeconds);
                    }
                });
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    public void stopReadTimer() {
        if (timerTask.cancel()) {
            timerTask.cancel();
            timer.cancel();
        }

    }


    @SuppressLint("NewApi")
    private void playCandyAnimation() {
        ll_content_candy.setVisibility(View.VISIBLE);
        ll_content_candy.getBackground().setAlpha(255);
        candyRight = ll_content_candy.getRight();
        candyBottom = ll_content_candy.getBottom();
        // The evaluator reads candyBottom, so candyBottom is set above before the animator is
        // created.
        candyAnimator = ValueAnimator.ofObject(new BezierPointEvaluator(),
                new PointF(ll_content_candy.getLeft(),
                        ll_content_candy.getBottom() - ll_content_candy.getHeight()),
                new PointF(candyRight, 0));
        candyAnimator.setDuration(4000);
        candyAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF pointF = (PointF) animation.getAnimatedValue();
                ll_content_candy.setX(pointF.x);
                ll_content_candy.setY(pointF.y);
                Log.d("高=" + candyBottom + "  ", String.valueOf(pointF.y));

                // 接近顶部时逐渐变透明
                if (Math.round(pointF.y) < candyBottom * 1 / 3 + 255) {
                    // Alpha is y minus a third of candyBottom minus 30. For example, with
                    // candyBottom 900 (a third is 300), y = 500 gives alpha 170.
                    ll_content_candy.getBackground()
                            .setAlpha(Math.round(pointF.y - candyBottom * 1 / 3 - 30));
                }

                // With candyBottom 900, the row is hidden and the animation cancelled once y
                // reaches 360 or less, when alpha would be 30.
                if (Math.round(pointF.y) <= candyBottom * 1 / 3 + 60) {
                    ll_content_candy.setVisibility(View.GONE);
                    animation.cancel();
                }
            }
        });
        candyAnimator.setTarget(ll_content_candy);
        candyAnimator.setRepeatCount(0);
        candyAnimator.start();
    }

    @SuppressLint("NewApi")
    class BezierPointEvaluator implements TypeEvaluator {

        @Override
        public Object evaluate(float time, Object startValue, Object endValue) {
            return evaluatePoint(time, (PointF) startValue, (PointF) endValue);
        }

        /**
         * At time 0 the result is exactly startValue and at time 1 exactly endValue; in between, x
         * mixes only the start and end x, while y also includes a term weighted by candyBottom.
         */
        public PointF evaluatePoint(float time, PointF startValue, PointF endValue) {
            float s = 1 - time;
            PointF point = new PointF();
            PointF control = new PointF();
            // Only the y of this control point enters the formulas below.
            control.set(0, candyBottom);
            point.x = s * s * s * startValue.x + 4 * s * s * time * startValue.x + 2 * s * time * time * startValue.x + endValue.x * time * time * time;
            point.y = s * s * s * startValue.y + s * s * time * startValue.y + 2 * control.y * s * time * time + time * time * time * endValue.y;
            return point;
        }

    }
}
