/*
 * Shows the detail screen for one news item, with its HTML body, counters, images, recommendations
 * and comment list, and handles liking, commenting and sharing. initView reads the item id and a
 * hot-news flag from the launching Intent and wires the listeners, and initData then asks the
 * presenter for the detail. Public methods such as showDetail, showComments, onCommentPosted and
 * the like/share result methods apply loaded data and action results to the screen. Click handlers
 * store their intent in shared fields (isArticleLiked, likeCount, pendingAction, commentPosition,
 * likeDelta) before calling the presenter, and each result method reads those fields back, so it
 * depends on the values left by the click that came before it.
 */
package com.privimex.sweetsdaily.model.news;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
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
import com.privimex.sweetsdaily.base.BasePresenter;
import com.privimex.sweetsdaily.entity2.IdNameEntity;
import com.privimex.sweetsdaily.entity.news.headline.HotNewCommentBean;
import com.privimex.sweetsdaily.entity.news.headline.HotNewDetailBean;
import com.privimex.sweetsdaily.model.WebActivity;
import com.privimex.sweetsdaily.model.account.LoginMobileActivity;
import com.privimex.sweetsdaily.model.news.marker.NewsFeedMarker;
import com.privimex.sweetsdaily.model.news.adapter.HotMommentAdapter;
import com.privimex.sweetsdaily.model.news.adapter.ImageGridViewAdapter;
import com.privimex.sweetsdaily.model.news.adapter.RecommendNewsAdapter;
import com.privimex.sweetsdaily.model.news.presenter.CoinCommentDetailPresenter;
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
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.cyneno.photos.component.PhotoPreviewDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.ArrayList;
import java.util.List;

import me.bakumon.statuslayoutmanager.library.DefaultOnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import cyneno.utilwebx5.X5WebViewClient;
import cyneno.utilwebx5.X5WebViewSample;

/**
 * 币评详情
 */
public class CoinCommentDetailActivity extends BaseActivity implements NewsFeedMarker {

    @BindView(R.id.iv_detail_back)
    ImageView ivDetailBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_to_original_text)
    TextView tvToOriginal;
    @BindView(R.id.wv_hot_detail_content)
    X5WebViewSample webView;
    @BindView(R.id.tv_hot_detail_time)
    TextView tvDate;
    @BindView(R.id.rv_recommend_news)
    RecyclerView rvRecommendNews;
    @BindView(R.id.iv_hot_detail_one)
    ImageView ivHotDetailOne;
    @BindView(R.id.gv_hot_detail_moreimag)
    MyGridView gvHotDetailMoreimag;
    @BindView(R.id.ll_hot_detail_comment)
    LinearLayout llHotDetailComment;
    @BindView(R.id.iv_article_like)
    ImageView ivArticleLike;
    @BindView(R.id.ll_article_like)
    LinearLayout llArticleLike;
    @BindView(R.id.ll_hot_share)
    LinearLayout llHotShare;
    @BindView(R.id.srfl_hotnews_comment)
    SmartRefreshLayout smartRefreshLayoutC;
    @BindView(R.id.tv_hot_detail_comments)
    TextView tvCommentCount;
    @BindView(R.id.tv_hot_detail_likecount)
    TextView tvHotDetailLikecount;
    @BindView(R.id.tv_hot_detail_transponds)
    TextView tvHotDetailTransponds;
    @BindView(R.id.rv_comment_content)
    ListViewForScrollView rvContent;
    @BindView(R.id.tv_hot_detail_src)
    TextView tvNewsSource;
    @BindView(R.id.iv_detail_avatar)
    ImageView ivHead;
    /**
     * Comes from the boolean "NEWS_TYPE" Intent extra, false when it is absent, and decides
     * whether the avatar view is shown.
     */
    private boolean isHotNews = false;

    /**
     * showDetail replaces this reference with the detail's media or picture list. The preview
     * click handlers read the field when they run, so they always preview the list from the latest
     * detail.
     */
    List<String> mediaLinks = new ArrayList<String>();

    private StatusLayoutManager statusLayoutManager;
    /**
     * The last detail given to showDetail, or null before the first load. The share button checks
     * it before it opens the share dialog.
     */
    HotNewDetailBean newsDetail;

    @Override
    protected BasePresenter createPresenter() {
        // createPresenter builds a new CoinCommentDetailPresenter for this activity through
        // newPresenter.
        return newPresenter();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_hot_new_detail;
    }

    /**
     * Taken from the "HEAD_NEWS_ID" extra with an empty-string default. Every presenter request in
     * this class and the shared link are built from it.
     */
    private String newsId;
    /**
     * 处理评论列表
     */
    private List<HotNewCommentBean.CommentBean> comments = new ArrayList<>();
    /**
     * Built once in initView over the same comments list. showComments and onCommentPosted change
     * that list in place and then hand it back through setData.
     */
    private HotMommentAdapter commentAdapter;

    private ImageGridViewAdapter imageAdapter;
    private List<String> imageLinks = new ArrayList<>();

    /**
     * Set by a comment's like click and read later by onCommentLikeResult, which finds the comment
     * to update by this index.
     */
    private int commentPosition = 0;
    /**
     * Either +1 or -1, chosen when the click happens from the comment's current like state.
     * onCommentLikeResult adds it to that comment's count.
     */
    private int likeDelta = 0;

    /**
     * Holds the like direction of the last comment like click, that is true to like and false to
     * unlike. It picks both the stored flag and the toast text.
     */
    boolean isLikingComment = false;
    /**
     * Starts from the loaded detail and is flipped right away on each like click, before the
     * request is sent, so it holds the requested state and not a confirmed one.
     */
    boolean isArticleLiked = false;

    /**
     * Like, repost and comment totals shown in the footer. showDetail loads them, and the click
     * and result handlers then change them locally.
     */
    private int likeCount = 0;
    private int repostCount = 0;
    private int commentCount = 0;
    private String pendingComment;
    /**
     * Either "like" or "share", set just before each updateCommentAction call. It tells
     * onArticleLikeResult and onArticleLikeToggled which action the reply belongs to, and the
     * empty start value matches neither branch.
     */
    private String pendingAction = "";

    @Override
    protected void initData() {
        ((CoinCommentDetailPresenter) presenter).loadHotNewDetail(newsId);
        statusLayoutManager.showLoadingLayout();
    }

    @Override
    protected void initView() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            newsId = bundle.getString("HEAD_NEWS_ID", "");
            isHotNews = bundle.getBoolean("NEWS_TYPE", false);
            SpUtils.putValue(this, "NEWS_UUID", newsId);
        }
        // The avatar is hidden for hot news. showDetail still loads an image into it in
        // both branches.
        if (isHotNews) {
            ivHead.setVisibility(View.GONE);
        } else {
            ivHead.setVisibility(View.VISIBLE);
        }
        title.setText("币评详情");
        initStatusLayout();
        initListeners();
        // Pull-to-refresh is turned off, so this layout only drives load-more paging of comments.
        smartRefreshLayoutC.setEnableRefresh(false);
        // Tapping a comment's content opens reply input aimed at its commentator. When the
        // commentator's user name matches the stored USER_NAME_KEY value, ignoring case, no reply
        // box opens for that comment. A null commentator leads to input with no receiver.
        commentAdapter = new HotMommentAdapter(CoinCommentDetailActivity.this, comments, new CommentTagHandler(CoinCommentDetailActivity.this,
                new CommentTagHandler.OnCommentActionListener() {
                    @Override
                    public void onCommentatorClick(View view, HotNewCommentBean.CommentBean.FollowBean commentator) {

                    }

                    @Override
                    public void onContentClick(View view, HotNewCommentBean.CommentBean.FollowBean commentator, HotNewCommentBean.CommentBean.FollowBean receiver) {
                        if (commentator != null && commentator.getUser().getName().equalsIgnoreCase((String) SpUtils.getValue(CoinCommentDetailActivity.this, "USER_NAME_KEY", ""))) {
                            return;
                        } else {
                            inputComment(view, commentator);
                        }
                    }

                    @Override
                    public void onReceiverClick(View view, HotNewCommentBean.CommentBean.FollowBean receiver) {

                    }
                }));
        rvContent.setAdapter(commentAdapter);
        commentAdapter.setOnChildClickLisent(new HotMommentAdapter.OnChildClickListener() {
            // Only the like direction and target are worked out here, and the comment itself is
            // left alone until the result arrives. For example, an already-liked comment with 5
            // likes gives isLikingComment false and likeDelta -1, and onCommentLikeResult then
            // shows 4.
            @Override
            public void onChildClick(int position, View view) {
                HotNewCommentBean.CommentBean mComment = comments.get(position);
                if (mComment.isLike()) {
                    isLikingComment = false;
                    likeDelta = -1;
                } else {
                    isLikingComment = true;
                    likeDelta = 1;
                }
                commentPosition = position;
                ((CoinCommentDetailPresenter) presenter).likeComment(newsId, mComment.getId(), isLikingComment);
            }
        });
        //查看原文
        tvToOriginal.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                // originalUrl is only set when showDetail makes this link visible. Until then it
                // holds its empty start value.
                Intent intent = new Intent(CoinCommentDetailActivity.this, WebActivity.class);
                intent.putExtra("PATH", originalUrl);
                startActivity(intent);
            }
        });
        // Runs on every initView, so the shared screen-size fields get the current window's pixel
        // size before any image preview opens.
        setScreenMetrics();
    }


    /**
     * 评论
     */
    public void inputComment(View view) {
        // Calls the two-argument form with no receiver.
        inputComment(view, null);
    }

    public void inputComment(View view, HotNewCommentBean.CommentBean.FollowBean receiver) {
        // The helper gets the comment list view, the tapped view and the receiver. Both outcomes
        // recompute the list's height through ViewUtils, and only success refreshes the adapter.
        CommentInputHelper.inputComment(this, rvContent, view, receiver, new CommentInputHelper.InputCommentCallback() {
            @Override
            public void onSuccess() {
                commentAdapter.notifyDataSetChanged();
                ViewUtils.updateListHeight(rvContent);
            }

            @Override
            public void onFailure(String responseMessage) {
                // The failure toast has fixed text and shows only when the response message is
                // non-empty. The message itself is never displayed.
                if (StringUtil.isNotEmpty(responseMessage, true)) {
                    ToastUtil.showToast(CoinCommentDetailActivity.this, "评论失败 ！");
                }
                ViewUtils.updateListHeight(rvContent);
            }
        });
    }

    public void initListeners() {

        llArticleLike.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                // The state and count change as soon as the click happens, and the icon and number
                // are redrawn only in onArticleLikeResult. onArticleLikeToggled reverses this
                // change when the request fails.
                if (isArticleLiked) {
                    //取消点赞
                    isArticleLiked = false;
                    // The count is kept from going below zero when a like is removed. 3 becomes 2,
                    // while 0 and 1 both become 0.
                    likeCount = likeCount - 1 > 0 ? likeCount - 1 : 0;
                } else {
                    isArticleLiked = true;
                    likeCount = likeCount + 1;
                }
                pendingAction = "like";
                ((CoinCommentDetailPresenter) presenter).updateCommentAction(newsId, isArticleLiked, pendingAction);
            }
        });
        llHotDetailComment.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                // A user who is not logged in is sent to the login screen and sees no comment
                // dialog.
                if (!SpUtils.isLoggedIn(CoinCommentDetailActivity.this)) {
                    Intent intent = new Intent(CoinCommentDetailActivity.this, LoginMobileActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    return;
                }
                new CommentDialog(CoinCommentDetailActivity.this, "期待你的神评论", new CommentDialog.OnCommentSubmitListener() {
                    @Override
                    public void onCommentSubmit(String comment) {
                        // The submitted text goes to postComment, and the comment returned for it
                        // is inserted by onCommentPosted.
                        pendingComment = comment;
                        ((CoinCommentDetailPresenter) presenter).postComment(newsId, comment);
                        ViewUtils.updateListHeight(view);
                    }
                }).show(getSupportFragmentManager(), "comment");
            }
        });

        llHotShare.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                // Sharing goes ahead only when StringUtil.isNotEmpty accepts newsDetail.
                if (StringUtil.isNotEmpty(newsDetail, true)) {
                    // Runtime permissions are only asked for from Android M on. There, camera and
                    // storage are requested only when they are not already held, and a denial
                    // shows a toast and opens no dialog.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!AndPermission.hasPermissions(CoinCommentDetailActivity.this, Permission.Group.CAMERA, Permission.Group.STORAGE)) {
                            AndPermission.with(CoinCommentDetailActivity.this).runtime().permission(Permission.Group.STORAGE, Permission.Group.CAMERA).onGranted(list -> {
                                // The value 4 stored under WX_SHARE_TYPE is the same itemId that
                                // updateWXShare checks for on incoming events.
                                SpUtils.putValue(CoinCommentDetailActivity.this, "WX_SHARE_TYPE", 4);
                                showShareDialog(newsDetail);
                                pendingAction = "share";
                            }).onDenied(list -> ToastUtil.showToast(CoinCommentDetailActivity.this, "相关权限授权失败，会影响到应用的部分功能！")).start();
                        } else {
                            SpUtils.putValue(CoinCommentDetailActivity.this, "WX_SHARE_TYPE", 4);
                            showShareDialog(newsDetail);
                        }
                    } else {
                        SpUtils.putValue(CoinCommentDetailActivity.this, "WX_SHARE_TYPE", 4);
                        showShareDialog(newsDetail);
                    }
                }
            }
        });
        smartRefreshLayoutC.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                refreshLayout.setEnableRefresh(false);
                if (comments != null && comments.size() >= 10) {
                    ((CoinCommentDetailPresenter) presenter).loadHotNewComments(newsId, comments.get(comments.size() - 1).getId());
                } else {
                    ((CoinCommentDetailPresenter) presenter).loadHotNewComments(newsId, "");
                }
                // The load-more animation is closed on a fixed delay of one second, no matter when
                // or whether the request finishes.
                refreshLayout.finishLoadMore(1000);
            }

            @Override
            public void onStateChanged(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
            }
        });
        ivDetailBack.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                CoinCommentDetailActivity.this.finish();
            }
        });
    }


    /**
     * presenter
     */
    protected CoinCommentDetailPresenter newPresenter() {
        return new CoinCommentDetailPresenter(this);
    }


    /**
     * Writes the display's pixel height and width into static fields of the photo component's
     * ScreenMetrics. The fields are process-wide, so the last activity to run this sets their
     * values.
     */
    protected void setScreenMetrics() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        com.cyneno.photos.config.ScreenMetrics.height = dm.heightPixels;
        com.cyneno.photos.config.ScreenMetrics.width = dm.widthPixels;
    }

    /**
     * 主要显示
     */
    public void showDetail(HotNewDetailBean newDetail) {
        // Kept so that the share button and showShareDialog can use the same detail later.
        newsDetail = newDetail;
        //详情内容
        webView.getSettings().setTextZoom(105);
        // The body HTML is placed in a full page whose viewport meta fits it to the device width
        // with zoom turned off. Its CSS clears all margins and padding and lets images keep their
        // natural size.
        String mHtmlString = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>*{margin:0;padding:0;}img{ width:auto; height:auto;}</style></head><body>"
                + newDetail.getContent() + "</body></html>";
        // A null base URL means relative links in the content have no base to resolve against.
        webView.loadDataWithBaseURL(null, mHtmlString, "text/html", "utf-8", null);
        webView.setX5ViewClient(new X5WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Any URL containing "http" anywhere, https included, opens in WebActivity.
                // Returning true stops the embedded view from navigating itself, and all other
                // schemes are left to the WebView.
                if (url.indexOf("http") != -1) {
                    Intent intent = new Intent(CoinCommentDetailActivity.this, WebActivity.class);
                    intent.putExtra("PATH", url);
                    startActivity(intent);
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
            }
        });
        // The content view replaces the loading or error layout once the page has been requested.
        statusLayoutManager.showSuccessLayout();
        // The original-article link is shown only when the link is non-empty and the source equals
        // one fixed name, ignoring case. Otherwise it is hidden, and originalUrl keeps whatever
        // value it had before.
        if (StringUtil.isNotEmpty(newDetail.getLink(), true) && newDetail.getSource().equalsIgnoreCase("知乎")) {
            tvToOriginal.setVisibility(View.VISIBLE);
            originalUrl = newDetail.getLink();
        } else {
            tvToOriginal.setVisibility(View.GONE);
        }
        tvDate.setText(DateUtils.getWeekdayOf(newDetail.getPub_time()));
        commentCount = newDetail.getComment_count();
        // Counts above 99 get a "+" after the real number, so 150 shows "150+" and 100 shows
        // "100+". Counts from 1 to 99 show as they are, and zero or negative counts show "0".
        if (commentCount > 99) {
            tvCommentCount.setText(String.valueOf(commentCount) + "+");
        } else {
            if (commentCount < 100 && commentCount > 0) {
                tvCommentCount.setText(String.valueOf(commentCount));
            } else {
                tvCommentCount.setText(String.valueOf(0));
            }
        }
        // The like icon is drawn from the server's state here. After this, clicks change
        // isArticleLiked, and onArticleLikeResult redraws the icon.
        isArticleLiked = newDetail.isLike();
        if (isArticleLiked) {
            ivArticleLike.setImageResource(R.mipmap.icon_news_good_active);
        } else {
            ivArticleLike.setImageResource(R.mipmap.icon_news_good_normal);
        }
        likeCount = newDetail.getLike_count();
        tvHotDetailLikecount.setText(String.valueOf(likeCount));
        repostCount = newDetail.getRepost_count();
        tvHotDetailTransponds.setText(String.valueOf(repostCount));
        if (isHotNews) {
            tvNewsSource.setText(newDetail.getAuthor().getName() + "." + newDetail.getSource());
            //头像
            ImageLoader.loadHeadImage(this, ivHead, newDetail.getAuthor().getPortrait());
        } else {
            ImageLoader.loadHeadImage(this, ivHead, newDetail.getAuthor().getPortrait());
            tvNewsSource.setText(newDetail.getAuthor().getName() + "." + newDetail.getSource());
        }
        if (mediaLinks != null) mediaLinks.clear();
        mediaLinks = newDetail.getMedia_link();
        // Media links come first. Only when they are null or empty are picture links used instead.
        // One image goes into the single image view and several go into the grid, with the adapter
        // flag true for media and false for pictures. When both lists are empty, neither view's
        // visibility changes.
        if (mediaLinks != null && mediaLinks.size() > 0) {
            if (mediaLinks.size() == 1) {
                gvHotDetailMoreimag.setVisibility(View.GONE);
                ivHotDetailOne.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(this, ivHotDetailOne, mediaLinks.get(0));
            } else {
                gvHotDetailMoreimag.setVisibility(View.VISIBLE);
                ivHotDetailOne.setVisibility(View.GONE);
                imageAdapter = new ImageGridViewAdapter(this, mediaLinks, true);
                gvHotDetailMoreimag.setAdapter(imageAdapter);
                imageAdapter.setOnCusClickLisent(new ImageGridViewAdapter.OnChildClickListener() {
                    @Override
                    public void onChildClick(int position, View view) {
                        PhotoPreviewDialog mDialog = new PhotoPreviewDialog(CoinCommentDetailActivity.this, mediaLinks, position);
                        mDialog.show();
                    }
                });
            }
        } else {
            mediaLinks = newDetail.getPic_link();
            if (mediaLinks != null && mediaLinks.size() > 0) {
                if (mediaLinks.size() > 1) {
                    gvHotDetailMoreimag.setVisibility(View.VISIBLE);
                    ivHotDetailOne.setVisibility(View.GONE);
                    imageAdapter = new ImageGridViewAdapter(this, mediaLinks, false);
                    gvHotDetailMoreimag.setAdapter(imageAdapter);
                    imageAdapter.setOnCusClickLisent(new ImageGridViewAdapter.OnChildClickListener() {
                        @Override
                        public void onChildClick(int position, View view) {
                            PhotoPreviewDialog mDialog = new PhotoPreviewDialog(CoinCommentDetailActivity.this, mediaLinks, position);
                            mDialog.show();
                        }
                    });
                } else {
                    gvHotDetailMoreimag.setVisibility(View.GONE);
                    ivHotDetailOne.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(this, ivHotDetailOne, mediaLinks.get(0));
                }
            }
        }

        // Tapping the single image opens the preview at index 0 of the current mediaLinks list.
        ivHotDetailOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhotoPreviewDialog mDialog = new PhotoPreviewDialog(CoinCommentDetailActivity.this, mediaLinks, 0);
                mDialog.show();
            }
        });

        //推荐
        List<HotNewDetailBean.RecommendBean> recommendBeans = newDetail.getRecommend();
        // The recommendation list is only built when the detail carries at least one
        // recommendation. Each build adds a one-pixel divider in the color_bg_ee color.
        if (recommendBeans != null && recommendBeans.size() > 0) {
            RecommendNewsAdapter recommendAdapter = new RecommendNewsAdapter(R.layout.item_hot_detail_recomment, recommendBeans);
            WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            rvRecommendNews.setLayoutManager(layoutManager);
            rvRecommendNews.setAdapter(recommendAdapter);
            //添加分割线
            rvRecommendNews.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 1, this.getResources().getColor(R.color.color_bg_ee)));
        }
        ((CoinCommentDetailPresenter) presenter).loadHotNewComments(newsId, "");
    }

    public void onCommentLikeFailed(String response) {
    }

    public void onCommentsLoadFailed(String response) {
    }

    /**
     * Shows the error layout, whose retry button (set up in initStatusLayout) requests the detail
     * again, and also shows the message in a toast.
     */
    public void showError(String responseMessage) {
        statusLayoutManager.showErrorLayout();
        ToastUtil.showToast(this, responseMessage);
    }

    /**
     * 状态显示
     */
    private void initStatusLayout() {
        // When the refresh layout isn't bound, statusLayoutManager stays null.
        if (null == smartRefreshLayoutC) return;
        // Wraps the refresh layout so it can switch between loading, content, empty and error
        // states. The retry view is btn_retry inside the error layout.
        statusLayoutManager = new StatusLayoutManager.Builder(smartRefreshLayoutC)
                .setEmptyLayout(R.layout.news_layout_empty).setErrorLayout(R.layout.news_layout_error).setErrorClickViewID(R.id.btn_retry).setOnStatusChildClickListener(new DefaultOnStatusChildClickListener() {
                    @Override
                    public void onEmptyChildClick(View view) {
                        statusLayoutManager.showLoadingLayout();
                    }

                    @Override
                    public void onErrorChildClick(View view) {
                        // Retrying shows the loading layout again and asks for the detail once
                        // more, which leads back to showDetail or showError.
                        statusLayoutManager.showLoadingLayout();
                        ((CoinCommentDetailPresenter) presenter).loadHotNewDetail(newsId);
                    }
                }).build();
    }

    /**
     * 评论列表
     */
    public void showComments(HotNewCommentBean hotNewCommentBean) {
        // A null or empty page leaves the current list untouched.
        if (hotNewCommentBean.getComment() != null && hotNewCommentBean.getComment().size() > 0) {
            // The number of comments already held decides what happens. With 10 or more, the page
            // is appended, so 10 held plus a page of 10 gives 20. With fewer, the list is
            // replaced, so 3 held and a page of 5 leaves 5.
            if (comments.size() >= 10) {//加载多
                comments.addAll(hotNewCommentBean.getComment());
                commentAdapter.setData(comments);
            } else {
                comments.clear();
                comments.addAll(hotNewCommentBean.getComment());
                commentAdapter.setData(comments);
            }
        }
    }

    public void onCommentLikeResult(String result) {
        // The index is checked against the current list size before use. The toast below appears
        // whether or not the comment was updated.
        if (comments != null && comments.size() > commentPosition) {
            HotNewCommentBean.CommentBean mComment = comments.get(commentPosition);
            // The count is kept from going below zero. A comment at 0 with a delta of -1 stays at
            // 0, and one at 5 with +1 becomes 6.
            int newLikeCount = mComment.getLike_count() + likeDelta;
            mComment.setLike_count(newLikeCount < 0 ? 0 : newLikeCount);
            mComment.setLike(isLikingComment);
            // Only the one row at commentPosition in the list view is redrawn, not the whole list.
            commentAdapter.updateItem(commentPosition, mComment, rvContent);
        }
        ToastUtil.showToast(this, isLikingComment ? "已成功点赞！" : "已取消点赞！");
    }

    public void onArticleLikeResult(String result) {
        // "like" redraws the icon and count from the state toggled at click time. "share" adds one
        // to repostCount and shows it.
        if (pendingAction.equalsIgnoreCase("like")) {
            if (isArticleLiked) {
                ivArticleLike.setImageResource(R.mipmap.icon_news_good_active);
            } else {
                ivArticleLike.setImageResource(R.mipmap.icon_news_good_normal);
            }
            tvHotDetailLikecount.setText(String.valueOf(likeCount));
        } else if (pendingAction.equalsIgnoreCase("share")) {
            tvHotDetailTransponds.setText(String.valueOf(++repostCount));
        }
    }

    public void onArticleLikeToggled(String result) {
        // A failed share report toggled nothing, so only a failed like is flipped back.
        if (!pendingAction.equalsIgnoreCase("like")) {
            return;
        }
        if (isArticleLiked) {
            //取消点赞
            isArticleLiked = false;
            likeCount = likeCount - 1;
        } else {
            isArticleLiked = true;
            likeCount = likeCount + 1;
        }
    }

    public void onCommentPosted(HotNewCommentBean.CommentBean result) {
        // Follow data is cleared and the new comment goes to the top, and commentCount goes up by
        // one.
        result.setFollow(null);
        comments.add(0, result);
        commentAdapter.setData(comments);
        tvCommentCount.setText(String.valueOf(++commentCount));
        // Hides the soft keyboard left open by the comment input.
        com.blankj.utilcode.util.KeyboardUtils.hideSoftInput(this);
        ToastUtil.showToast(this, "您的评论发表成功！");
    }

    public void onCommentFailed(String reason) {
        ToastUtil.showToast(this, "您的评论发表失败！");
    }

    @Override
    protected void onDestroy() {
        // The web view is emptied and its history cleared, then it is detached from its parent
        // before destroy is called and the field set to null. All of this happens before
        // super.onDestroy.
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * The link opened by the "original text" button. showDetail sets it only when that button is
     * made visible.
     */
    private String originalUrl = "";//到原文链接


    /**
     * A single dialog instance is created when first needed and reused. A copy that is still
     * showing is dismissed before it is shown again.
     */
    private SmartDialog shareDialog = null;
    /**
     * Nothing in this class assigns a new value to it, so shareWebLink gets an empty image URL and
     * uses the logo resource as the thumbnail.
     */
    private String shareImageUrl = "";

    public void showShareDialog(final HotNewDetailBean response) {
        if (null != shareDialog && shareDialog.getShowsDialog()) {
            shareDialog.dismiss();
        }
        if (shareDialog == null) shareDialog = new SmartDialog();
        // With empty content, no dialog opens and a failure toast is shown.
        if (StringUtil.isNotEmpty(response.getContent(), true)) {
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
                        public void a(View view, BaseSmartDialog dialog) {
                            // The shared link is a fixed address with newsId on the end. The
                            // copy-link button uses the same link.
                            final String url = "https://m.news-share.example/news/" + newsId;
                            TextView cancel = view.findViewById(R.id.tv_sharedialog_cancel);
                            cancel.setOnClickListener(new SafeClickListener() {
                                @Override
                                protected void onSafeClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            LinearLayout wx = view.findViewById(R.id.ll_share_wx);
                            LinearLayout weibo = view.findViewById(R.id.ll_share_weibo);
                            LinearLayout qq = view.findViewById(R.id.ll_share_qq);
                            LinearLayout friendCircle = view.findViewById(R.id.ll_share_friend_circle);
                            LinearLayout download = view.findViewById(R.id.ll_share_download);
                            LinearLayout qqZone = view.findViewById(R.id.ll_share_qqzone);

                            // The share title and description are the first min(length, 30)
                            // characters of the content. A 12-character body is used whole, and a
                            // 200-character body is cut to 30.
                            int contentLength = response.getContent().length() <= 30 ? response.getContent().length() : 30;//取前30个字符为分享内容
                            // Each platform button sends the same link, text and thumbnail,
                            // differing only in the SHARE_MEDIA target, and then closes the
                            // dialog.
                            qqZone.setOnClickListener(new SafeClickListener() {
                                @Override
                                protected void onSafeClick(View view) {
                                    shareWebLink(CoinCommentDetailActivity.this, url, response.getContent().substring(0, contentLength), response.getContent().substring(0, contentLength), shareImageUrl, R.mipmap.logo_logo, SHARE_MEDIA.QZONE);
                                    dialog.dismiss();
                                }
                            });
                            friendCircle.setOnClickListener(new SafeClickListener() {
                                @Override
                                protected void onSafeClick(View view) {
                                    shareWebLink(CoinCommentDetailActivity.this, url, response.getContent().substring(0, contentLength), response.getContent().substring(0, contentLength), shareImageUrl, R.mipmap.logo_logo, SHARE_MEDIA.WEIXIN_CIRCLE);
                                    dialog.dismiss();
                                }
                            });
                            weibo.setOnClickListener(new SafeClickListener() {
                                @Override
                                protected void onSafeClick(View view) {
                                    shareWebLink(CoinCommentDetailActivity.this, url, response.getContent().substring(0, contentLength), response.getContent().substring(0, contentLength), shareImageUrl, R.mipmap.logo_logo, SHARE_MEDIA.SINA);
                                    dialog.dismiss();
                                }
                            });
                            qq.setOnClickListener(new SafeClickListener() {
                                @Override
                                protected void onSafeClick(View view) {
                                    shareWebLink(CoinCommentDetailActivity.this, url, response.getContent().substring(0, contentLength), response.getContent().substring(0, contentLength), shareImageUrl, R.mipmap.logo_logo, SHARE_MEDIA.QQ);
                                    dialog.dismiss();
                                }
                            });
                            wx.setOnClickListener(new SafeClickListener() {
                                @Override
                                protected void onSafeClick(View view) {
                                    shareWebLink(CoinCommentDetailActivity.this, url, response.getContent().substring(0, contentLength), response.getContent().substring(0, contentLength), shareImageUrl, R.mipmap.logo_logo, SHARE_MEDIA.WEIXIN);
                                    dialog.dismiss();
                                }
                            });
                            download.setOnClickListener(new SafeClickListener() {
                                @Override
                                protected void onSafeClick(View view) {
                                    // Instead of sharing, this button copies the link to the
                                    // system clipboard as plain text and confirms with a toast.
                                    ClipboardManager cm = (ClipboardManager) (CoinCommentDetailActivity.this).getSystemService(Context.CLIPBOARD_SERVICE);
                                    // 将文本内容放到系统剪贴板里。
                                    cm.setPrimaryClip(ClipData.newPlainText("text", url));
                                    ToastUtil.showToast(CoinCommentDetailActivity.this,"链接已复制到剪切板！");
                                    dialog.dismiss();
                                }
                            });
                        }
                    }).c();
        } else {
            ToastUtil.showToast(this,"分享失败");
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to UMShareAPI so the share SDK receives the results of the
        // platform apps it launched.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Both strings are run through Html.fromHtml to remove markup before use as the title and
     * description. From Android N on, the overload with the legacy mode flag is used, and older
     * versions use the single-argument form.
     */
    public void shareWebLink(Activity activity, String url, String title, String content, String imageUrl, int mipmap, SHARE_MEDIA platform) {
        UMWeb web = new UMWeb(url);
        String titleText = "";
        String contentText = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            titleText = Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY).toString();
            contentText = Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY).toString();
        } else {
            titleText = Html.fromHtml(title).toString();
            contentText = Html.fromHtml(content).toString();
        }
        web.setTitle(titleText);
        web.setDescription(contentText);
        // An empty image URL falls back to the given drawable resource for the thumbnail.
        if (TextUtils.isEmpty(imageUrl)) {
            web.setThumb(new UMImage(activity, mipmap));
        } else {
            web.setThumb(new UMImage(activity, imageUrl));
        }
        new ShareAction(activity)
                .setPlatform(platform)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        // Each share callback posts its toast and any follow-up work onto the UI
                        // thread through the activity.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A favorite result only shows a toast. Any other success records
                                // a share with the presenter, and with pendingAction set to
                                // "share", onArticleLikeResult then adds one to repostCount.
                                if (platform.name().equals("WEIXIN_FAVORITE")) {
                                    Toast.makeText(activity, platform + " 收藏成功", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(activity, platform + " 分享成功", Toast.LENGTH_SHORT).show();
                                    pendingAction = "share";
                                    ((CoinCommentDetailPresenter) presenter).updateCommentAction(newsId, false, pendingAction);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        // A non-null error has its message logged before the failure toast
                        // appears.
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
                    public void onCancel(SHARE_MEDIA platform) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, platform + " 分享取消", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }
                }).share();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateWXShare(IdNameEntity event) {
        Log.d("分享接收微信", "接收");
        if (event.itemId == 4) {
            pendingAction = "share";
            ((CoinCommentDetailPresenter) presenter).updateCommentAction(newsId, false, pendingAction);
        }
    }
}
