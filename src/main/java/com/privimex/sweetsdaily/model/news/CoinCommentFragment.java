/*
 * Shows a pull-to-refresh, paged list of coin comment cards fetched through a presenter, and lets
 * the user open, like or share a card. initView wires the list, refresh layout and click handlers,
 * and loadData requests the first page and installs the load-more listener, which pages by the
 * last card's id. The presenter answers through showNews, onLoadError, onActionSucceed and
 * onLikeFailed. Like and share taps store actionType, newsId, clickedPosition and a delta in
 * fields that onActionSucceed reads later, so those fields only ever describe the latest tap.
 * Share completion arrives through the two subscriber methods, which resend the card action.
 */
package com.privimex.sweetsdaily.model.news;

import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;

import com.cc.library.SmartDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.base.BaseContract;
import com.privimex.sweetsdaily.base.BaseFragment;
import com.privimex.sweetsdaily.entity2.ArticleEntity;
import com.privimex.sweetsdaily.entity2.IdNameEntity;
import com.privimex.sweetsdaily.entity2.KeyValueEntity;
import com.privimex.sweetsdaily.entity.news.headline.HotNewMultlBean;
import com.privimex.sweetsdaily.entity.news.headline.HotNewsBaseBean;
import com.privimex.sweetsdaily.model.news.adapter.HotNewsAdapter;
import com.privimex.sweetsdaily.model.news.marker.NewsEntryMarker;
import com.privimex.sweetsdaily.model.news.presenter.CoinCommentFragmentPresenter;
import com.privimex.sweetsdaily.util.SpUtils;
import com.privimex.sweetsdaily.util.StringUtil;
import com.privimex.sweetsdaily.util.ToastUtil;
import com.privimex.sweetsdaily.widgets.RecycleViewDivider;
import com.privimex.sweetsdaily.widgets.WrapContentLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import me.bakumon.statuslayoutmanager.library.DefaultOnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CoinCommentFragment extends BaseFragment implements NewsEntryMarker, OnRefreshListener {
    @BindView(R.id.recv_coin_comment)
    RecyclerView reCoinComment;
    @BindView(R.id.srfl_coin_comment)
    SmartRefreshLayout srfCoinComment;

    HotNewsAdapter newsAdapter;

    /**
     * Backing list for the adapter. showNews appends to it, or clears it first on a refresh, and
     * then hands the same list back to the adapter.
     */
    private List<HotNewMultlBean> newsList = new ArrayList<>();

    /**
     * Set by onRefresh so the next showNews replaces the list instead of appending to it. showNews
     * and onLoadError clear it.
     */
    private boolean refreshing = false;
    /**
     * Once any state change clears it, later loadData calls skip installing the load-more listener.
     */
    private boolean firstLoad = true;
    private StatusLayoutManager statusLayoutManager;

    /**
     * Either "like" or "share", set by the latest child tap. It picks the branch in
     * onActionSucceed and whether onLikeFailed shows a toast.
     */
    private String actionType = "";

    boolean pendingFlag = false;

    private int counter = 0;
    /**
     * Added to repost_count when a share succeeds. It starts at 0 and is set to 1 only by the two
     * share event handlers.
     */
    private int shareCount = 0;
    /**
     * Either +1 or -1, chosen by whether the tapped card was already liked.
     */
    private int likeDelta = 0;
    /**
     * Adapter position of the last tapped card. onActionSucceed checks it against newsId before
     * writing.
     */
    private int clickedPosition = 0;

    /**
     * New like state sent to the presenter and later written into the card.
     */
    boolean likeState = false;
    /**
     * Id of the last tapped card. The share event handlers send the action for this id.
     */
    private String newsId = "";

    private SmartDialog loadingDialog = null;
    /**
     * Passed as the picture argument of the shared ArticleEntity and never reassigned in this
     * class.
     */
    private String picUrl = "";

    @Override
    protected BaseContract.Presenter createPresenter() {
        // Other methods cast presenter to CoinCommentFragmentPresenter, so the object built here
        // must be that type, which newPresenter's return type ensures.
        return newPresenter();
    }

    protected CoinCommentFragmentPresenter newPresenter() {
        return new CoinCommentFragmentPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coin_comment;
    }

    @Override
    protected void initView(View view) {
        Log.d("测试加载", CoinCommentFragment.class.getName());
        // Runs before anything else that uses statusLayoutManager. If reCoinComment is not bound
        // it returns without building, which leaves statusLayoutManager null for loadData and
        // showNews.
        initStatusLayout();

        // The adapter is created over newsList, the same list that showNews fills.
        newsAdapter = new HotNewsAdapter(newsList, false);

        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        reCoinComment.setLayoutManager(layoutManager);
        reCoinComment.setAdapter(newsAdapter);
        reCoinComment.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL));

        reCoinComment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch while a refresh or load-more is running, so
                // the list cannot be scrolled or tapped until the request finishes.
                return srfCoinComment.isRefreshing() || srfCoinComment.isLoading() ? true : false;
            }
        });
        srfCoinComment.setRefreshHeader(new ClassicsHeader(getActivity()));
        srfCoinComment.setRefreshFooter(new ClassicsFooter(getActivity()));
        srfCoinComment.setOnRefreshListener(this);

        //设置 Item 点击监听
        newsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // The cast holds because showNews only wraps HotComNewsBean objects.
                HotNewsBaseBean.HotComNewsBean headNewBean = (HotNewsBaseBean.HotComNewsBean) newsList.get(position).getT();
                // The same false NEWS_TYPE flag is both saved in preferences and passed in the
                // intent.
                SpUtils.putValue(getActivity(), "NEWS_TYPE", false);
                //跳转到新的评论界面
                Intent intent = new Intent(getActivity(), CoinCommentDetailActivity.class);
                intent.putExtra("HEAD_NEWS_ID", headNewBean.getId());
                intent.putExtra("NEWS_TYPE", false);
                startActivity(intent);
            }
        });

        newsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // newsId is recorded for every child click, even on views that the switch below
                // ignores.
                HotNewsBaseBean.HotComNewsBean headNewBean = (HotNewsBaseBean.HotComNewsBean) newsList.get(position).getT();
                newsId = headNewBean.getId();

                switch (view.getId()) {
                    case R.id.ll_like:
                        actionType = "like";
                        // Tapping toggles the like. An already liked card sends an unlike with
                        // delta -1, and an unliked card sends a like with delta +1.
                        if (headNewBean.isLike()) {
                            likeState = false;
                            likeDelta = -1;
                        } else {
                            likeState = true;
                            likeDelta = 1;
                        }
                        clickedPosition = position;
                        ((CoinCommentFragmentPresenter) presenter).updateCardAction(newsId, likeState, actionType);
                        break;
                    case R.id.ll_share:
                        actionType = "share";
                        // 3 is the same number that updateWXShare checks on itemId.
                        SpUtils.putValue(getActivity(), "WX_SHARE_TYPE", 3);
                        clickedPosition = position;
                        // The share event is posted only when StringUtil.isNotEmpty returns
                        // true.
                        if (StringUtil.isNotEmpty(headNewBean.getContent(), true)) {
//                            在发一次分享内容
                            int shortLength = 40;
                            // Two excerpts are cut from the content. Length 30 gives 30 and 30,
                            // length 70 gives 40 and 70, and length 150 gives 40 and 100.
                            int longLength = 100;
                            if (headNewBean.getContent().length() < 40) {
                                shortLength = headNewBean.getContent().length();
                                longLength = headNewBean.getContent().length();
                            } else if (headNewBean.getContent().length() >= 40 && headNewBean.getContent().length() <= 100) {
                                longLength = headNewBean.getContent().length();
                            }
                            // The "coinNews" tag is the value that succeedShareEvent matches on.
                            EventBus.getDefault().post(new ArticleEntity(newsId, headNewBean.getContent().substring(0, shortLength), headNewBean.getContent().substring(0, longLength), picUrl, "coinNews"));
                            clickedPosition = position;
                        }
                        break;
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void succeedShareEvent(KeyValueEntity shareEntity) {
        Log.d("分享成功", "接收");
        // Only events tagged "coinNews" count. The action sent uses the current actionType, which
        // is "share" unless a later like tap has changed it.
        if (shareEntity.value.equalsIgnoreCase("coinNews")) {
            // Setting this to 1 makes onActionSucceed add exactly one repost.
            shareCount = 1;
            ((CoinCommentFragmentPresenter) presenter).updateCardAction(newsId, false, actionType);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateWXShare(IdNameEntity idNameEntity) {
        Log.d("分享接收微信", "接收");
        // Only itemId 3 triggers the share action, the same value the share tap stored as
        // WX_SHARE_TYPE.
        if (idNameEntity.itemId == 3) {
            shareCount = 1;
            ((CoinCommentFragmentPresenter) presenter).updateCardAction(newsId, false, actionType);
        }
    }

    private void initStatusLayout() {
        if (reCoinComment == null) return;
        // The status manager wraps the list, so empty, error and loading layouts replace it in
        // place.
        statusLayoutManager = new StatusLayoutManager.Builder(reCoinComment)
                .setEmptyLayout(R.layout.news_layout_empty)
                .setErrorLayout(R.layout.news_layout_error)
                .setErrorClickViewID(R.id.btn_retry)
                .setOnStatusChildClickListener(new DefaultOnStatusChildClickListener() {
                    @Override
                    public void onEmptyChildClick(View view) {
                        // The retry shows the loading layout and requests the first page with an
                        // empty cursor.
                        statusLayoutManager.showLoadingLayout();
                        ((CoinCommentFragmentPresenter) presenter).loadCards("");
                    }

                    @Override
                    public void onErrorChildClick(View view) {
                        statusLayoutManager.showLoadingLayout();
                        ((CoinCommentFragmentPresenter) presenter).loadCards("");
                    }
                }).build();
    }

    @Override
    public void loadData() {
        ((CoinCommentFragmentPresenter) presenter).loadCards("");
        // The empty cursor asks for the first page, while load-more passes the last card's id
        // instead.
        statusLayoutManager.showLoadingLayout();

        if (firstLoad)
            srfCoinComment.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
                @Override
                public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
                    firstLoad = false;
                }

                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    Log.d("ssss", "加载更多");
                    // Refresh stays off during a load-more request; showNews or onLoadError turns
                    // it back on. With no cards, no request is sent and refresh stays on. The
                    // footer still finishes after 1000 ms.
                    if (newsList != null && newsList.size() > 0) {
                        refreshLayout.setEnableRefresh(false);
                        // The cursor is the id of the last card shown. With 20 cards, for example,
                        // it is the id of the card at index 19.
                        HotNewsBaseBean.HotComNewsBean headNewBean = (HotNewsBaseBean.HotComNewsBean) newsList.get(newsList.size() - 1).getT();
                        ((CoinCommentFragmentPresenter) presenter).loadCards(headNewBean.getId());
                    }
                    refreshLayout.finishLoadMore(1000);
                }
            });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Load-more is turned off while a refresh runs so the two requests don't overlap. showNews
        // or onLoadError turns it back on.
        refreshLayout.setEnableLoadMore(false);
        refreshing = true;
        ((CoinCommentFragmentPresenter) presenter).loadCards("");
    }

    public void showNews(final List<HotNewsBaseBean.HotComNewsBean> hotNewsBeans) {
        // Both indicators are finished and both gestures re-enabled, because this reply may answer
        // either a refresh or a load-more.
        srfCoinComment.finishRefresh();
        srfCoinComment.finishLoadMore();
        srfCoinComment.setEnableLoadMore(true);
        srfCoinComment.setEnableRefresh(true);
        // On a refresh the old cards are dropped, and an empty or null page shows the empty
        // layout. Outside a refresh, the page is appended to the cards already shown.
        if (refreshing) {
            newsList.clear();
            refreshing = false;
            if (hotNewsBeans == null || hotNewsBeans.size() < 1) {
                statusLayoutManager.showEmptyLayout();
                return;
            }
        }
        statusLayoutManager.showSuccessLayout();
        for (int i = 0; i < hotNewsBeans.size(); i++) {
            HotNewsBaseBean.HotComNewsBean headNewBean = hotNewsBeans.get(i);
            List<String> videoLink = headNewBean.getMedia_link();
            List<String> picLink = headNewBean.getPic_link();

            // The row type comes from the media counts, and the first test wins. 1 video with 3
            // pictures gives the single type, 0 videos with 3 pictures gives the multi type, and
            // no media gives text.
            if ((videoLink != null && videoLink.size() == 1) || (picLink != null && picLink.size() == 1)) {  //视频或则单图
                newsList.add(new HotNewMultlBean(hotNewsBeans.get(i), HotNewMultlBean.TYPE_IMAGE_OR_MOVE_ONE));
            } else if ((videoLink != null && videoLink.size() > 1) || (picLink != null && picLink.size() > 1)) { //多图
                newsList.add(new HotNewMultlBean(hotNewsBeans.get(i), HotNewMultlBean.TYPE_IMAGE_MORE));
            } else {  //单纯文字
                newsList.add(new HotNewMultlBean(hotNewsBeans.get(i), HotNewMultlBean.TYPE_TEXT));
            }
        }

        // The same newsList instance is handed back to the adapter after the appends.
        newsAdapter.setNewData(newsList);
        // A second full redraw of all rows is scheduled 2.5 seconds later on the thread that calls
        // showNews.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                newsAdapter.notifyDataSetChanged();
            }
        }, 2500);
    }

    /**
     * Applies the reply to clickedPosition, unless a refresh has since put another card there. The
     * new wrapper keeps the old item type, so the row layout doesn't change. Example: like_count 7,
     * not liked, tap gives likeDelta 1, so the count becomes 8.
     */
    public void onActionSucceed(String message) {
        if (clickedPosition >= newsList.size() || !TextUtils.equals(newsId, ((HotNewsBaseBean.HotComNewsBean) newsList.get(clickedPosition).getT()).getId())) {
            return;
        }
        if (actionType.equalsIgnoreCase("like")) {
            HotNewsBaseBean.HotComNewsBean data = (HotNewsBaseBean.HotComNewsBean) newsList.get(clickedPosition).getT();
            data.setLike(likeState);
            data.setLike_count(likeDelta + data.getLike_count());

            HotNewMultlBean<HotNewsBaseBean.HotComNewsBean> updatedNews = new HotNewMultlBean(data, newsList.get(clickedPosition).getItemType());
            newsAdapter.setData(clickedPosition, updatedNews);
        } else if (actionType.equalsIgnoreCase("share")) {
            HotNewsBaseBean.HotComNewsBean data = (HotNewsBaseBean.HotComNewsBean) newsList.get(clickedPosition).getT();
            // A share adds shareCount to the repost count, so 4 becomes 5 after a share event. If
            // no share event set shareCount, 0 is added.
            data.setRepost_count(data.getRepost_count() + shareCount);

            HotNewMultlBean<HotNewsBaseBean.HotComNewsBean> updatedNews = new HotNewMultlBean(data, newsList.get(clickedPosition).getItemType());
            newsAdapter.setData(clickedPosition, updatedNews);
        }
    }

    public void onLikeFailed(String errorMsg) {
        // No toast appears when the failed action was a share.
        if (actionType.equalsIgnoreCase("like"))
            ToastUtil.showToast(getActivity(), "点赞失败！");
    }

    public void onLoadError(String message) {
        // refreshing is cleared so a later page is appended rather than treated as a refresh, and
        // both gestures are re-enabled as in showNews.
        refreshing = false;
        srfCoinComment.finishRefresh();
        srfCoinComment.finishLoadMore();
        srfCoinComment.setEnableLoadMore(true);
        srfCoinComment.setEnableRefresh(true);
        // With cards already on screen, the error shows only as a toast and the list stays. With
        // none, the error layout and its retry button replace the list.
        if (newsList != null && newsList.size() > 0) {
            ToastUtil.showToast(getActivity(), message);
        } else {
            statusLayoutManager.showErrorLayout();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
