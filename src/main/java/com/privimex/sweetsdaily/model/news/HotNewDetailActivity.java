/*
 * Shows one news item in full and runs its like, comment and share actions through
 * HotNewDetailPresenter. initView reads the item id and type from the launching intent and
 * requests the detail. showNewsDetail renders the HTML body, images, counters and recommendations,
 * then asks for the first page of comments, which showComments puts into the comments list shared
 * with commentAdapter. Taps on the article like, the comment box, the share buttons and the
 * comment likes call the presenter, and onActionSuccess, revertLikeState, onCommentPosted and
 * onCommentLiked apply the outcomes. actionType records which article action ran last, while
 * selectedPosition, likeDelta and isLikeRequested carry a comment-like tap over to its result.
 */
package com.privimex.sweetsdaily.model.news;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.cc.library.BaseSmartDialog;
import com.cc.library.SmartDialog;
import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.base.BaseActivity;
import com.privimex.sweetsdaily.base.BaseContract;
import com.privimex.sweetsdaily.entity.news.headline.HotNewCommentBean;
import com.privimex.sweetsdaily.entity.news.headline.HotNewDetailBean;
import com.privimex.sweetsdaily.entity2.IdNameEntity;
import com.privimex.sweetsdaily.model.WebActivity;
import com.privimex.sweetsdaily.model.account.LoginMobileActivity;
import com.privimex.sweetsdaily.model.news.adapter.HotMommentAdapter;
import com.privimex.sweetsdaily.model.news.adapter.ImageGridViewAdapter;
import com.privimex.sweetsdaily.model.news.adapter.RecommendNewsAdapter;
import com.privimex.sweetsdaily.model.news.marker.NewsTopicMarker;
import com.privimex.sweetsdaily.model.news.presenter.HotNewDetailPresenter;
import com.privimex.sweetsdaily.util.ImageLoader;
import com.privimex.sweetsdaily.util.SafeClickListener;
import com.privimex.sweetsdaily.util.ScreenUtils;
import com.privimex.sweetsdaily.util.SpUtils;
import com.privimex.sweetsdaily.util.StringUtil;
import com.privimex.sweetsdaily.util.ToastUtil;
import com.privimex.sweetsdaily.util.ViewUtils;
import com.privimex.sweetsdaily.comment.CommentInputHelper;
import com.privimex.sweetsdaily.comment.CommentTagHandler;
import com.privimex.sweetsdaily.dateutil.DateUtils;
import com.privimex.sweetsdaily.widgets.CommentDialog;
import com.privimex.sweetsdaily.widgets.ListViewForScrollView;
import com.privimex.sweetsdaily.widgets.MyGridView;
import com.privimex.sweetsdaily.widgets.RecycleViewDivider;
import com.privimex.sweetsdaily.widgets.WrapContentLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.cyneno.photos.component.PhotoPreviewDialog;
import com.cyneno.photos.config.ScreenMetrics;

import java.util.ArrayList;
import java.util.List;

import me.bakumon.statuslayoutmanager.library.DefaultOnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import cyneno.utilwebx5.X5WebViewSample;
import cyneno.utilwebx5.X5WebViewClient;

/**
 * presenter comes from BaseActivity and is cast to HotNewDetailPresenter wherever it is used, so
 * createPresenter must keep returning that type.
 */
public class HotNewDetailActivity extends BaseActivity implements NewsTopicMarker {


    @BindView(R.id.iv_detail_back)
    ImageView ivDetailBack;
    /**
     * Renders the article body that showNewsDetail wraps in an HTML page; onDestroy empties and
     * destroys it.
     */
    @BindView(R.id.wv_hot_detail_content)
    X5WebViewSample webView;
    @BindView(R.id.title)
    TextView title;
    /**
     * Hosts the status layouts built in initStatusLayout; pull-to-refresh is switched off, so only
     * its load-more gesture is used, to page through comments.
     */
    @BindView(R.id.srfl_hotnews_comment)
    SmartRefreshLayout smartRefreshLayoutC;
    /**
     * Shows the comments through commentAdapter and is also handed to CommentInputHelper when a
     * reply box opens.
     */
    @BindView(R.id.rv_comment_content)
    ListViewForScrollView rvContent;
    @BindView(R.id.gv_hot_detail_moreimag)
    MyGridView gvHotDetailMoreimag;
    @BindView(R.id.iv_hot_detail_one)
    ImageView ivHotDetailOne;
    @BindView(R.id.iv_article_like)
    ImageView ivArticleLike;
    @BindView(R.id.iv_detail_avatar)
    ImageView ivHead;
    @BindView(R.id.ll_article_like)
    LinearLayout llArticleLike;
    @BindView(R.id.tv_hot_detail_likecount)
    TextView tvHotDetailLikecount;
    @BindView(R.id.tv_hot_detail_comments)
    TextView tvCommentCount;
    @BindView(R.id.ll_hot_detail_comment)
    LinearLayout llHotDetailComment;
    @BindView(R.id.tv_hot_detail_transponds)
    TextView tvHotDetailTransponds;
    @BindView(R.id.ll_hot_share)
    LinearLayout llHotShare;
    @BindView(R.id.rv_recommend_news)
    RecyclerView rvRecommendNews;
    @BindView(R.id.tv_hot_detail_time)
    TextView tvDate;
    @BindView(R.id.tv_hot_detail_src)
    TextView tvNewsSource;
    @BindView(R.id.tv_to_original_text)
    TextView tvToOriginal;
    /**
     * Switches the area under smartRefreshLayoutC between the loading, empty, error and loaded
     * layouts; it stays null if initStatusLayout returns early.
     */
    private StatusLayoutManager statusLayoutManager;
    /**
     * Read from the NEWS_TYPE extra; picks the screen title and whether the link to the original
     * text stays visible.
     */
    private boolean isHotNews = false;
    private ImageGridViewAdapter imageAdapter;
    private HotMommentAdapter commentAdapter;
    private String newsId;
    /**
     * Images currently shown, either media_link or pic_link of the detail; the preview dialogs
     * read this field when tapped, so they see the latest list.
     */
    List<String> imageUrls = new ArrayList<>();
    private String titleText;
    /**
     * The one list object behind commentAdapter; showComments, onCommentPosted and onCommentLiked
     * change it and then hand it to the adapter again.
     */
    private List<HotNewCommentBean.CommentBean> comments = new ArrayList<>();
    private String commentText;
    private List<String>  pendingUrls = new ArrayList<>();
    /**
     * Index of the comment whose like was last tapped; onCommentLiked applies the result to this
     * entry.
     */
    private int selectedPosition =0;
    /**
     * Change to add to that comment's like count on success: +1 for a like, -1 for an unlike.
     */
    private int likeDelta = 0;
    /**
     * Direction of the pending comment-like request; also chooses the toast text in
     * onCommentLiked.
     */
    boolean isLikeRequested = false;
    /**
     * Like state of the article itself, loaded from the detail and toggled before each like
     * request is sent.
     */
    boolean isLiked = false;
    @Override
    protected BaseContract.BasePresenter createPresenter() {
        // Delegates to newPresenter so that a subclass can supply its own HotNewDetailPresenter.
        return newPresenter();
    }

    /**
     * Gives the status manager an empty layout and an error layout whose btn_retry view triggers
     * onErrorChildClick.
     */
    private void initStatusLayout() {
        if (smartRefreshLayoutC == null) {
            return;
        }

        statusLayoutManager = new StatusLayoutManager.Builder(smartRefreshLayoutC)
                .setEmptyLayout(R.layout.news_layout_empty)
                .setErrorLayout(R.layout.news_layout_error)
                .setErrorClickViewID(R.id.btn_retry)
                .setOnStatusChildClickListener(new DefaultOnStatusChildClickListener() {
                    @Override
                    public void onEmptyChildClick(View v) {
                        // Only the loading layout is shown here; no request is made from the empty
                        // layout.
                        statusLayoutManager.showLoadingLayout();
                    }

                    @Override
                    public void onErrorChildClick(View v) {
                        // Retry asks for both the detail and the first page of comments again;
                        // showNewsDetail requests the first page too, and showComments replaces
                        // the list for that page.
                        statusLayoutManager.showLoadingLayout();
                        ((HotNewDetailPresenter) presenter).loadDetail(newsId);
                        ((HotNewDetailPresenter) presenter).loadComments(newsId, "");
                    }
                }).build();
    }


    @Override
    protected void initView() {
        // A missing HEAD_NEWS_ID extra gives an empty id, and a missing NEWS_TYPE extra treats the
        // item as non-hot. The id is also saved under NEWS_UUID in SpUtils.
        if (getIntent() != null) {
            newsId = getIntent().getExtras().getString("HEAD_NEWS_ID", "");
            isHotNews = getIntent().getExtras().getBoolean("NEWS_TYPE", false);
            SpUtils.putValue(this, "NEWS_UUID", newsId);
        }
        // Built before the detail request because showNewsDetail, initData and onLoadFailed all
        // use statusLayoutManager.
        initStatusLayout();
        ((HotNewDetailPresenter) presenter).loadDetail(newsId);

        // Both branches show the author avatar; the only difference is the title text and that hot
        // news hides the original-text link.
        if (isHotNews) {
            titleText = "热点详情";
            ivHead.setVisibility(View.VISIBLE);
            tvToOriginal.setVisibility(View.GONE);
        } else {
            ivHead.setVisibility(View.VISIBLE);
            titleText = "币评详情";
        }
        title.setText(titleText);
        initListeners();
        // The comment list pages only by load-more, so pulling down does nothing.
        smartRefreshLayoutC.setEnableRefresh(false);
        // The tag handler turns a tap on comment text into a reply to that commentator; taps on
        // names do nothing.
        commentAdapter = new HotMommentAdapter(this, comments, new CommentTagHandler(this, new CommentTagHandler.OnCommentActionListener() {
            @Override
            public void onContentClick(View textWidget, HotNewCommentBean.CommentBean.FollowBean commentatorUser, HotNewCommentBean.CommentBean.FollowBean receiverUser) {
                // No reply box opens when the name equals the logged-in user's, ignoring case.
                if (commentatorUser != null && commentatorUser.getUser().getName().equalsIgnoreCase((String) SpUtils.getValue(HotNewDetailActivity.this, "USER_NAME_KEY", ""))) {
                    return;
                }
                inputComment(textWidget, commentatorUser);
            }

            @Override
            public void onCommentatorClick(View textWidget, HotNewCommentBean.CommentBean.FollowBean commentatorUser) {

            }

            @Override
            public void onReceiverClick(View textWidget, HotNewCommentBean.CommentBean.FollowBean receiverUser) {

            }
        }));
        rvContent.setAdapter(commentAdapter);
        // Picks the direction from the comment's current like flag and records the position and
        // delta before calling the presenter. The list entry itself changes only in
        // onCommentLiked. Example: an unliked comment with 5 likes sets likeDelta to +1 and later
        // shows 6.
        commentAdapter.setOnChildClickLisent(new HotMommentAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(int position, View view) {
                HotNewCommentBean.CommentBean  comment = comments.get(position);
                if(comment.isLike()){
                    isLikeRequested = false;
                    likeDelta = -1;
                }
                else{
                    isLikeRequested = true;
                    likeDelta = +1;
                }
                selectedPosition = position;
                ((HotNewDetailPresenter) presenter).likeComment(newsId,comment.getId(),isLikeRequested);
            }
        });
        // Stops the recommendation list from handling nested scrolling itself, so it moves with
        // the page around it.
        rvRecommendNews.setNestedScrollingEnabled(false);
        // Runs after the views are set up and stores the display size in ScreenMetrics' static
        // fields.
        initScreenSize();

    }

    /**
     * Opens the comment input with no reply target.
     */
    public void inputComment(View v) {
        inputComment(v, null);
    }

    /**
     * CommentInputHelper handles the input itself. On success the comment adapter is redrawn and
     * the keyboard hidden; on failure only the keyboard is hidden.
     */
    public void inputComment(final View view, final HotNewCommentBean.CommentBean.FollowBean user) {

        CommentInputHelper.inputComment(this, rvContent, view, user, new CommentInputHelper.InputCommentCallback() {
            @Override
            public void onSuccess() {
                commentAdapter.notifyDataSetChanged();
                ViewUtils.hideKeyboard(view);

            }

            @Override
            public void onFailure(String errorMsg) {
                ViewUtils.hideKeyboard(view);
            }
        });
    }



    //文章操作监听
    public void initListeners() {
        //点赞
        llArticleLike.setOnClickListener(new SafeClickListener() {
            // Optimistic toggle: the fields change now, but the icon and count are redrawn only in
            // onActionSuccess, and revertLikeState undoes the toggle on failure. The count never
            // goes below zero, so unliking at 0 stays 0 and unliking at 3 gives 2.
            @Override
            protected void onSafeClick(View v) {
                if (isLiked) {
                    isLiked = false;
                    likeCount = likeCount - 1 > 0 ? likeCount - 1 : 0;
                } else {
                    isLiked = true;
                    likeCount = likeCount + 1;

                }
                // Set before the request so that onActionSuccess and revertLikeState know a like
                // was sent.
                actionType = "like";
                //点赞
                ((HotNewDetailPresenter) presenter).sendLikeAction(newsId,isLiked,actionType);
            }
        });
        //评论
        llHotDetailComment.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(final View view) {
                // Users who are not logged in are sent to the login screen instead of getting the
                // comment dialog.
                if (!SpUtils.isLoggedIn(HotNewDetailActivity.this)) {
                    Intent intent = new Intent(HotNewDetailActivity.this, LoginMobileActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    // The submitted text is kept in commentText and published; onCommentPosted
                    // puts the returned comment at the top of the list.
                    CommentDialog dialog = new CommentDialog(HotNewDetailActivity.this, "期待你的神评论", new CommentDialog.OnCommentSubmitListener() {
                        @Override
                        public void onCommentSubmit(String commentText) {
                            //发表评论
                            HotNewDetailActivity.this.commentText = commentText;
                            ((HotNewDetailPresenter) presenter).publishComment(newsId,commentText);
                            com.blankj.utilcode.util.KeyboardUtils.hideSoftInput(view);
                        }
                    });
                    dialog.show(getSupportFragmentManager(), "comment");

                }

            }
        });
        //分享
        llHotShare.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {

                // From Android M on, camera and storage permissions are checked at run time and
                // asked for if missing. Each path that opens the share dialog first sets
                // actionType to share and WX_SHARE_TYPE to 2; a denial only shows a toast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!AndPermission.hasPermissions(HotNewDetailActivity.this, Permission.Group.CAMERA, Permission.Group.STORAGE)) {
                        AndPermission.with(HotNewDetailActivity.this)
                                .runtime()
                                .permission(Permission.Group.STORAGE, Permission.Group.CAMERA)
                                .onGranted(permissions -> {
                                    actionType = "share";
                                    SpUtils.putValue(HotNewDetailActivity.this, "WX_SHARE_TYPE", 2);
                                    showShareDialog(detailBean);
                                })
                                .onDenied(permissions -> ToastUtil.showToast(HotNewDetailActivity.this, "相关权限授权失败，会影响到应用的部分功能！"))
                                .start();
                    } else {
                        actionType = "share";
                        SpUtils.putValue(HotNewDetailActivity.this, "WX_SHARE_TYPE", 2);
                        showShareDialog(detailBean);
                    }
                } else {
                    actionType = "share";
                    SpUtils.putValue(HotNewDetailActivity.this, "WX_SHARE_TYPE", 2);
                    showShareDialog(detailBean);
                }
            }
        });
        // Load-more pages through comments by cursor.
        smartRefreshLayoutC.setOnMultiPurposeListener(new com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener() {
            @Override
            public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                refreshLayout.setEnableRefresh(false);
                // With at least 10 comments loaded, the last comment's id is the cursor and the
                // reply is appended. Below that, "" asks for the first page again, which replaces
                // the list. Example: 7 loaded sends "", while 10 loaded sends the tenth comment's
                // id.
                if (comments != null && comments.size() >= 10) {
                    ((HotNewDetailPresenter) presenter).loadComments(newsId, comments.get(comments.size() - 1).getId());
                } else {
                    ((HotNewDetailPresenter) presenter).loadComments(newsId, "");
                }
                // Ends the load-more footer after 1000 ms whether or not the reply has arrived.
                refreshLayout.finishLoadMore(1000);
            }

            @Override
            public void onStateChanged(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

            }
        });
        ivDetailBack.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                finish();
            }
        });

    }

    /**
     * EventBus delivers this on the main thread. Only itemId 1 counts: actionType becomes share
     * and the share is reported, so onActionSuccess raises the repost count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void  updateShare(IdNameEntity event){
        Log.d("分享接收微信","接收");
        if(event.itemId==1){
            actionType = "share";
            ((HotNewDetailPresenter) presenter).sendLikeAction(newsId,false,actionType);
        }


    }
    /**
     * Relies on statusLayoutManager from initStatusLayout; it stays on the loading layout until
     * showNewsDetail or onLoadFailed changes it.
     */
    @Override
    protected void initData() {
        statusLayoutManager.showLoadingLayout();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_hot_new_detail;
    }

    protected HotNewDetailPresenter newPresenter() {
        return new HotNewDetailPresenter(this);
    }

    /**
     * Share thumbnail URL, taken from the first pic_link entry; while it is empty, shareToPlatform
     * uses the logo resource instead.
     */
    private String coverUrl = "";
    /**
     * Last article action started, either like or share; onActionSuccess and revertLikeState
     * branch on it.
     */
    private String actionType;
    /**
     * Applies a loaded detail to every part of the screen and then requests the first comment
     * page, so comments always follow the detail.
     */
    public void showNewsDetail(HotNewDetailBean detail) {
        statusLayoutManager.showSuccessLayout();
        // Kept for the share listeners, which pass it to showShareDialog.
        detailBean = detail;
        WebSettings webSettings = webView.getSettings();
        // Text is shown at 105 percent of its normal size.
        webSettings.setTextZoom(105);

        // The server body is wrapped in a full page with a device-width viewport, no user scaling,
        // zero margins and padding, and images at their own size.
        String data = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>*{margin:0;padding:0;}img{width:auto; height:auto;}</style></head><body>"
                + detail.getContent() + "</body></html>";

        // With a null base URL, relative links in the body have no base to resolve against.
        webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
        webView.setX5ViewClient(new X5WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Any URL containing "http" anywhere opens in WebActivity. Returning true
                // keeps the article view from navigating away, and other URLs load in place.
                if(url.indexOf("http")!=-1){
                    Intent intent = new Intent(HotNewDetailActivity.this, WebActivity.class);
                    intent.putExtra("PATH", url);
                    startActivity(intent);
                    return  true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
            }
        });
        // Only a non-empty pic_link changes coverUrl; otherwise it keeps its earlier value.
        List<String> images =detail.getPic_link();
        if(images!=null&&images.size()>0)
            coverUrl = images.get(0);
        tvDate.setText(DateUtils.getWeekdayOf(detail.getPub_time()));
        // Counts above 99 keep the real number and add a plus sign (150 shows "150+"); 1 to 99
        // show as they are; zero or less shows "0". commentCount is kept so onCommentPosted can
        // count up from it.
        commentCount = detail.getComment_count();
        if(commentCount>99){
            tvCommentCount.setText(String.valueOf(commentCount)+"+");
        }
        else if(commentCount<100&&commentCount>0) {
            tvCommentCount.setText(String.valueOf(commentCount));
        }
        else{
            tvCommentCount.setText(String.valueOf(0));
        }
        // Like state and icon come from the server here, overriding any earlier local toggle.
        isLiked = detail.isLike();
        if (isLiked) {
            ivArticleLike.setImageResource(R.mipmap.icon_news_good_active);
        } else {
            ivArticleLike.setImageResource(R.mipmap.icon_news_good_normal);
        }
        // Like and repost counts are kept in fields so later actions change them from these
        // values.
        likeCount = detail.getLike_count();
        tvHotDetailLikecount.setText(String.valueOf(likeCount));
        repostCount = detail.getRepost_count();
        tvHotDetailTransponds.setText(String.valueOf(repostCount));

        // Both branches set the same source text and avatar; they differ only in order.
        if (isHotNews) {
            tvNewsSource.setText(detail.getAuthor().getName()+"."+detail.getSource());
            ImageLoader.loadHeadImage(this, ivHead, detail.getAuthor().getPortrait());
        } else {
            ImageLoader.loadHeadImage(this, ivHead, detail.getAuthor().getPortrait());
            tvNewsSource.setText(detail.getAuthor().getName()+"."+detail.getSource());
        }

        if (imageUrls != null) imageUrls.clear();
        // media_link takes priority: one entry goes to the single image view, more than one to the
        // grid with the adapter flag true. If it is null or empty, pic_link is used: more than one
        // entry goes to the grid with the flag false, exactly one to the single view, and none
        // leaves both views unchanged.
        imageUrls = detail.getMedia_link();
        if (imageUrls != null && imageUrls.size() > 0) {
            if (imageUrls.size() == 1) {
                gvHotDetailMoreimag.setVisibility(View.GONE);
                ivHotDetailOne.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(HotNewDetailActivity.this, ivHotDetailOne, imageUrls.get(0));
            } else {
                gvHotDetailMoreimag.setVisibility(View.VISIBLE);
                ivHotDetailOne.setVisibility(View.GONE);
                imageAdapter = new ImageGridViewAdapter(this, imageUrls, true);
                gvHotDetailMoreimag.setAdapter(imageAdapter);
                imageAdapter.setOnCusClickLisent(new ImageGridViewAdapter.OnChildClickListener() {
                    @Override
                    public void onChildClick(int position, View view) {
                        PhotoPreviewDialog pre =new PhotoPreviewDialog(HotNewDetailActivity.this, imageUrls, position);
                        pre.show();
                    }
                });
            }
        } else {
            imageUrls = detail.getPic_link();
            if (imageUrls != null && imageUrls.size() > 0) {
                if (imageUrls.size() > 1) {
                    gvHotDetailMoreimag.setVisibility(View.VISIBLE);
                    ivHotDetailOne.setVisibility(View.GONE);
                    imageAdapter = new ImageGridViewAdapter(this, imageUrls, false);
                    gvHotDetailMoreimag.setAdapter(imageAdapter);;
                    imageAdapter.setOnCusClickLisent(new ImageGridViewAdapter.OnChildClickListener() {
                        @Override
                        public void onChildClick(int position, View view) {
                            PhotoPreviewDialog pre =new PhotoPreviewDialog(HotNewDetailActivity.this, imageUrls, position);
                            pre.show();
                        }
                    });
                } else {
                    gvHotDetailMoreimag.setVisibility(View.GONE);
                    ivHotDetailOne.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(HotNewDetailActivity.this, ivHotDetailOne, imageUrls.get(0));
                }
            }
        }

        // Always opens the preview at index 0 of whatever imageUrls holds when tapped.
        ivHotDetailOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoPreviewDialog pre =new PhotoPreviewDialog(HotNewDetailActivity.this, imageUrls,
                        0);
                pre.show();
            }
        });



        // The recommendation list is set up only when the detail has entries; otherwise it keeps
        // its earlier state.
        List<HotNewDetailBean.RecommendBean> recommends = detail.getRecommend();
        if (recommends != null && recommends.size() > 0) {
            RecommendNewsAdapter adapter = new RecommendNewsAdapter(R.layout.item_hot_detail_recomment, recommends);
            WrapContentLinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            rvRecommendNews.setLayoutManager(mLayoutManager);
            rvRecommendNews.setAdapter(adapter);
            rvRecommendNews.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 1,
                    getResources().getColor(R.color.color_bg_ee)));
        }
        ((HotNewDetailPresenter) presenter).loadComments(newsId, "");
    }

    /**
     * Reads the default display's metrics through the window manager and stores height and width
     * in pixels.
     */
    protected void initScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        ScreenMetrics.height = dm.heightPixels;
        ScreenMetrics.width = dm.widthPixels;
    }

    /**
     * page is the cursor the request was made with, so "" marks the first page.
     */
    public void showComments(HotNewCommentBean content, String page) {

        if (content.getComment() != null && content.getComment().size() > 0) {
            // A reply to a cursor request is appended. A first page ("" as page) replaces the
            // list, so a first page that comes twice (retry reloads it beside the detail) shows
            // once. An empty or null reply leaves the list untouched.
            if (!TextUtils.isEmpty(page)) {
                comments.addAll(content.getComment());
                commentAdapter.setData(comments);
            } else {
                comments.clear();
                comments.addAll(content.getComment());
                commentAdapter.setData(comments);
            }
        }
    }

    /**
     * Applies the pending like to the entry at selectedPosition if it is still inside the list.
     * The count is floored at zero: 0 likes with a delta of -1 stays 0. The toast shows even when
     * the position is out of range.
     */
    public void onCommentLiked(String commentId) {
        if( comments!= null && comments.size() > selectedPosition) {
            HotNewCommentBean.CommentBean comment = comments.get(selectedPosition);
            int result = comment.getLike_count() + likeDelta;
            comment.setLike_count(result >=0? result: 0);
            comment.setLike(isLikeRequested);
            commentAdapter.updateItem(selectedPosition, comment, rvContent);
        }
        ToastUtil.showToast(HotNewDetailActivity.this, isLikeRequested ? "已成功点赞！" : "已取消点赞！");
    }
    /*管理操作动作*/
    private int likeCount = 0;
    private int repostCount = 0;
    /**
     * For a like, the fields were already toggled by the tap, so only the icon and count are
     * redrawn from them. For a share, repostCount is raised first and then shown: 4 becomes "5".
     */
    public void onActionSuccess(String result) {
        // Branches on whichever action was started last, so every sendLikeAction call in this
        // class sets actionType first.
        if (actionType.equalsIgnoreCase("like")) {
            if (isLiked) {
                ivArticleLike.setImageResource(R.mipmap.icon_news_good_active);
            } else {
                ivArticleLike.setImageResource(R.mipmap.icon_news_good_normal);
            }
            tvHotDetailLikecount.setText(String.valueOf(likeCount));
        }  else if (actionType.equalsIgnoreCase("share")) {
            tvHotDetailTransponds.setText(String.valueOf(++repostCount));
        }

    }
    /**
     * Flips isLiked and likeCount back from the optimistic toggle made in the like click listener,
     * so both fields match the state before the tap. A failed share report toggled nothing.
     */
    public void  revertLikeState(String errorMsg){
        if (!actionType.equalsIgnoreCase("like")) {
            return;
        }
        // The views were never changed by the tap, because only onActionSuccess redraws them, so
        // restoring the fields is enough.
        if (isLiked) {
            isLiked = false;
            likeCount = likeCount - 1;
        } else {
            isLiked = true;
            likeCount = likeCount + 1;
        }
    }
    /**
     * Count shown next to the comment icon, set from the detail and raised by each posted comment.
     */
    private int commentCount = 0;

    /**
     * The new comment's follow field is cleared and the comment goes to the top of the list. The
     * counter goes up by one from commentCount, so 99 shows as "100".
     */
    public void onCommentPosted(HotNewCommentBean.CommentBean comment) {
        comment.setFollow(null);
        comments.add(0,comment);
        commentAdapter.setData(comments);

        tvCommentCount.setText(String.valueOf(++commentCount));
        com.blankj.utilcode.util.KeyboardUtils.hideSoftInput(this);
        ToastUtil.showToast(this, "您的评论发表成功！");
    }

    /**
     * Failures reported here change nothing on screen.
     */
    public void  onRequestFailed(String errorMsg){
    }

    /**
     * Shows the error layout, whose retry button reloads the detail and comments; nothing is shown
     * if the status manager was never built.
     */
    public void onLoadFailed(String errorMsg) {
        if(statusLayoutManager!=null)
            statusLayoutManager.showErrorLayout();
    }

    public  void onCommentFailed(String errorMsg){
        ToastUtil.showToast(this, "您的评论发表失败！");
    }

    /**
     * Created once and reused each time the share sheet opens.
     */
    private SmartDialog shareDialog = null;
    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        ((HotNewDetailPresenter) presenter).detachView();
        super.onDestroy();
    }


      /*分享*/
    HotNewDetailBean detailBean;
    /**
     * An open share sheet is dismissed first, then the same SmartDialog instance is set up and
     * shown again.
     */
    public void showShareDialog(final HotNewDetailBean detailNews) {
        if (shareDialog != null && shareDialog.getShowsDialog() &&
                shareDialog.isAdded()) {
            shareDialog.dismiss();
        }

        if (shareDialog == null) {
            shareDialog = new SmartDialog();
        }

        // The chain receives the share layout, the screen width and height, Gravity.BOTTOM and a
        // callback that gets a view holding the share buttons and the dialog to dismiss.
        shareDialog.a(this)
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
                        // Link to this item built from newsId; every share button sends it, and
                        // the copy button puts it on the clipboard.
                        final String url = "https://m.newsportal.example/news/"+newsId;

                        TextView cancelTv = (TextView) view.findViewById(R.id.tv_sharedialog_cancel);
                        cancelTv.setOnClickListener(new SafeClickListener() {
                            @Override
                            protected void onSafeClick(View view) {
                                dialog.dismiss();
                            }
                        });

                        LinearLayout wxShareBtn = (LinearLayout) view.findViewById(R.id.ll_share_wx);
                        LinearLayout shareWeiboBtn = (LinearLayout) view.findViewById(R.id.ll_share_weibo);
                        LinearLayout qShareBtn = (LinearLayout) view.findViewById(R.id.ll_share_qq);
                        LinearLayout shareWorldBtn = (LinearLayout) view.findViewById(R.id.ll_share_friend_circle);
                        LinearLayout linkBtn = (LinearLayout) view.findViewById(R.id.ll_share_download);
                        LinearLayout qzoneBtn = (LinearLayout) view.findViewById(R.id.ll_share_qqzone);
                        // Each platform button calls shareToPlatform with the same link, the
                        // article content as text, coverUrl and the logo as fallback thumbnail.
                        // Only the platform differs, and the sheet is dismissed afterwards.
                        qzoneBtn.setOnClickListener(new SafeClickListener() {
                            @Override
                            protected void onSafeClick(View view) {
                                shareToPlatform(HotNewDetailActivity.this, url
                                        , detailNews.getContent(),
                                        coverUrl, R.mipmap.logo_logo, SHARE_MEDIA.QZONE);

                                dialog.dismiss();
                            }
                        });

                        shareWorldBtn.setOnClickListener(new SafeClickListener() {
                            @Override
                            protected void onSafeClick(View view) {
                                shareToPlatform(HotNewDetailActivity.this, url
                                        , detailNews.getContent(),
                                        coverUrl, R.mipmap.logo_logo, SHARE_MEDIA.WEIXIN_CIRCLE);
                                dialog.dismiss();
                            }
                        });
                        shareWeiboBtn.setOnClickListener(new SafeClickListener() {
                            @Override
                            protected void onSafeClick(View view) {
                                shareToPlatform(HotNewDetailActivity.this, url
                                        , detailNews.getContent(),
                                        coverUrl, R.mipmap.logo_logo, SHARE_MEDIA.SINA);
                                dialog.dismiss();
                            }
                        });
                        qShareBtn.setOnClickListener(new SafeClickListener() {
                            @Override
                            protected void onSafeClick(View view) {
                                shareToPlatform(HotNewDetailActivity.this, url
                                        , detailNews.getContent(),
                                        coverUrl, R.mipmap.logo_logo, SHARE_MEDIA.QQ);

                                dialog.dismiss();
                            }
                        });

                        wxShareBtn.setOnClickListener(new SafeClickListener() {
                            @Override
                            protected void onSafeClick(View view) {
                                shareToPlatform(HotNewDetailActivity.this, url
                                        , detailNews.getContent(),
                                        coverUrl, R.mipmap.logo_logo, SHARE_MEDIA.WEIXIN);
                                dialog.dismiss();

                            }
                        });

                        linkBtn.setOnClickListener(new SafeClickListener() {
                            @Override
                            protected void onSafeClick(View view) {

                                // Copying the link does not call the presenter, so the repost
                                // count does not change.
                                ClipboardManager cmb = (ClipboardManager) HotNewDetailActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                                cmb.setPrimaryClip(ClipData.newPlainText("text", url));

                                ToastUtil.showToast(HotNewDetailActivity.this, "链接已复制到剪切板！");
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .c();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The share library needs activity results forwarded so it can finish its callbacks after
        // another app returns.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
    }



    /*分享*/
    public void shareToPlatform(final Activity context, String url, String shareTxt,
                                String imgUrl, int resId, SHARE_MEDIA media) {
        // When StringUtil.isNotEmpty rejects the text, a failure toast is shown and nothing is
        // shared.
        if (!StringUtil.isNotEmpty(shareTxt, true)) {
            ToastUtil.showToast(HotNewDetailActivity.this, "分享失败");
            return;
        }


        // The title uses at most the first 40 characters of the raw text and the description at
        // most the first 100, each turned into plain text by Html.fromHtml. Example: a
        // 250-character body gives a 40-character title source and a 100-character description
        // source; a 30-character body is used whole for both.
        int titleLen = shareTxt.length() < 40 ? shareTxt.length() : 40;
        int contentLen = shareTxt.length() <= 100 ? shareTxt.length() : 100;
        UMWeb web = new UMWeb(url);

        // From Android N on, the call with the legacy flag is used; older versions use the
        // one-argument form.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            web.setTitle(Html.fromHtml(shareTxt.substring(0, titleLen), Html.FROM_HTML_MODE_LEGACY).toString());//标题
            web.setDescription(Html.fromHtml(shareTxt.substring(0, contentLen), Html.FROM_HTML_MODE_LEGACY).toString());//描述
        } else {
            web.setTitle(Html.fromHtml(shareTxt.substring(0, titleLen)).toString());//标题
            web.setDescription(Html.fromHtml(shareTxt.substring(0, contentLen)).toString());//描述
        }



        // An empty image URL falls back to the drawable resource resId.
        if (TextUtils.isEmpty(imgUrl)) {
            UMImage image = new UMImage(context, resId);//图片资源
            web.setThumb(image);
        } else {
            UMImage image = new UMImage(context, imgUrl);//图片资源
            web.setThumb(image);
        }
        new ShareAction(context).withMedia(web)
                .setPlatform(media)
                .setCallback(new UMShareListener() {


                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onResult(final SHARE_MEDIA platform) {
                        // The result is handled on the UI thread because toasts and the presenter
                        // call touch views.
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A favorite only shows a toast. Any other platform result also
                                // reports the share, so onActionSuccess raises the repost count.
                                if (platform.name().equals("WEIXIN_FAVORITE")) {
                                    Toast.makeText(context, platform + " 收藏成功", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(context, platform + " 分享成功", Toast.LENGTH_SHORT).show();
                                    actionType = "share";
                                    ((HotNewDetailPresenter) presenter).sendLikeAction(newsId,false,actionType);
                                }


                            }
                        });
                    }

                    @Override
                    public void onError(final SHARE_MEDIA platform, Throwable throwable) {

                        // The throwable can be null, so its message is logged only when one is
                        // given; a toast shows either way.
                        if (throwable != null) {
                            Log.d("throw", "throw:" + throwable.getMessage());
                        }
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, platform + " 分享失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onCancel(final SHARE_MEDIA platform) {
                        // Cancelling only shows a toast and reports nothing to the server.
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, platform + " 分享取消", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }).share();
    }

}
