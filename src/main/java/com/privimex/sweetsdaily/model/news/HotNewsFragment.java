/*
 * Shows a pull-to-refresh list of hot news, loaded page by page through HotNewsPresenter, which
 * answers through showNews, showError and onActionSuccess. A refresh or the first load asks for
 * the page keyed by an empty id and replaces the rows. A load-more asks for the items after the
 * last row's id and appends them. A like or share tap stores the row position, item id, action and
 * count delta in fields, and the success callback later uses them to patch that row. Share
 * completion arrives as EventBus events, which send the share action with the stored newsId and
 * action, so they only make sense after a share tap.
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
import com.privimex.sweetsdaily.entity.news.headline.HotNewMultlBean;
import com.privimex.sweetsdaily.entity.news.headline.HotNewsBaseBean;
import com.privimex.sweetsdaily.entity2.ArticleEntity;
import com.privimex.sweetsdaily.entity2.IdNameEntity;
import com.privimex.sweetsdaily.entity2.KeyValueEntity;
import com.privimex.sweetsdaily.model.news.adapter.HotNewsAdapter;
import com.privimex.sweetsdaily.model.news.marker.NewsVideoMarker;
import com.privimex.sweetsdaily.model.news.presenter.HotNewsPresenter;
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
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import me.bakumon.statuslayoutmanager.library.DefaultOnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//热点
public class HotNewsFragment extends BaseFragment implements NewsVideoMarker, OnRefreshListener {
    @BindView(R.id.srfl_hot)
    SmartRefreshLayout srflHot;
    @BindView(R.id.recv_hot)
    RecyclerView recvHot;

    /**
     * The adapter holds the same items list that showNews fills, so a row index in items is also
     * the adapter position.
     */
    HotNewsAdapter adapter;
    /**
     * Each row wraps one HotComNewsBean together with a view type, and the click handlers cast
     * every row back to that bean.
     */
    private List<HotNewMultlBean> items = new ArrayList<>();
    /**
     * 是否刷新
     */
    private boolean refreshing = false;
    /**
     * 点赞的动作;转发的动作
     */
    private String action = "";
    boolean hasLoaded = false;
    private int unusedCount = 0;
    /**
     * 转发次数加
     */
    private int shareCountDelta = 0;
    /**
     * 点赞次数加
     */
    private int likeCountDelta = 0;
    /**
     * 更新adapter的列表中的数据
     */
    private int position = 0;
    /**
     * The like state that is sent and later stored: the opposite of the item's flag at tap time.
     */
    boolean liked = false;
    /**
     * Id of the item in the last tapped row; the share events reuse it and onActionSuccess checks
     * it against the stored row.
     */
    private String newsId = "";
    private SmartDialog smartDialog = null;

    /**
     * Built in initStatusLayout, and switches the recycler between the loading, empty, error and
     * content layouts.
     */
    StatusLayoutManager statusLayoutManager;
    /**
     * 标识是否已经加载过数据
     */
    private boolean firstLoad = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hot_news;
    }

    @Override
    protected BaseContract.Presenter createPresenter() {
        return newPresenter();
    }

    /**
     * Every call site casts presenter to HotNewsPresenter, which this return type guarantees.
     */
    protected HotNewsPresenter newPresenter() {
        return new HotNewsPresenter(this);
    }

    @Override
    protected void initView(View view) {
        // Must run after the views are bound, because initStatusLayout returns without building
        // the manager when recvHot is null.
        initStatusLayout();
        adapter = new HotNewsAdapter(items, true);
        WrapContentLinearLayoutManager wrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        recvHot.setLayoutManager(wrapContentLinearLayoutManager);
        recvHot.setAdapter(adapter);
        recvHot.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL));

        recvHot.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the list can't be scrolled or tapped while
                // a refresh or load-more is running.
                return srflHot.isRefreshing() || srflHot.isLoading();
            }
        });

        srflHot.setRefreshHeader(new ClassicsHeader(getActivity()));
        srflHot.setRefreshFooter(new ClassicsFooter(getActivity()));
        // Only pull-to-refresh is wired here; load-more is handled by the listener that loadData
        // installs.
        srflHot.setOnRefreshListener(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HotNewsBaseBean.HotComNewsBean item = (HotNewsBaseBean.HotComNewsBean) items.get(position).getT();
                // The NEWS_TYPE flag is stored in preferences and also passed as an intent extra.
                SpUtils.putValue(getActivity(), "NEWS_TYPE", true);
                Intent intent = new Intent(getActivity(), HotNewDetailActivity.class);
                intent.putExtra("HEAD_NEWS_ID", item.getId());
                intent.putExtra("NEWS_TYPE", true);
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                HotNewsBaseBean.HotComNewsBean item = (HotNewsBaseBean.HotComNewsBean) items.get(position).getT();
                // Set before the switch, so any child click replaces the id that later share
                // events will report.
                newsId = item.getId();
                switch (view.getId()) {
                    case R.id.ll_like:
                        action = "like";
                        // Toggle: for an item that is already liked, the code sends an unlike with
                        // delta -1, so a like_count of 5 becomes 4 once the action succeeds.
                        if (item.isLike()) {
                            liked = false;
                            likeCountDelta = -1;
                        } else {
                            liked = true;
                            likeCountDelta = 1;
                        }
                        // The item's own flag and count stay unchanged until onActionSuccess
                        // applies them at this saved position.
                        HotNewsFragment.this.position = position;
                        ((HotNewsPresenter) presenter).sendLikeAction(newsId, liked, action);

                        break;
                    case R.id.ll_share:
                        action = "share";
                        HotNewsFragment.this.position = position;
                        SpUtils.putValue(getActivity(), "WX_SHARE_TYPE", 1);
                        // Only items with content get posted, and both text lengths below are
                        // taken from that content.
                        if (StringUtil.isNotEmpty(item.getContent(), true)) {
                            int end_length;
                            int subEnd_length;
                            //本地截取内容的长度
                            if (item.getContent().length() < 40) {
                                // Worked cuts: 25 chars gives title 25 and summary 25; 70 chars
                                // gives 40 and 70; 150 chars gives 40 and 100.
                                end_length = item.getContent().length();
                                subEnd_length = item.getContent().length();
                            } else if (item.getContent().length() >= 40 && item.getContent().length() <= 100) {
                                end_length = 40;
                                subEnd_length = item.getContent().length();
                            } else {
                                end_length = 40;
                                subEnd_length = 100;
                            }
                            // picUrl is the shared row's first picture link, or empty without one.
                            picUrl = item.getPic_link() != null && item.getPic_link().size() > 0 ? item.getPic_link().get(0) : "";
                            // The last argument is the same tag that succeedShareEvent matches on
                            // the returning share event.
                            ArticleEntity articleEntity = new ArticleEntity(newsId, item.getContent().substring(0, end_length), item.getContent().substring(0, subEnd_length), picUrl, "hotNews");
                            // Posting only hands the article to its EventBus subscribers; the
                            // repost count changes only after a share-success event comes back.
                            EventBus.getDefault().post(articleEntity);
                        }
                        break;
                }

            }
        });
    }


    /**
     * 初始化界面异常状态
     */
    private void initStatusLayout() {
        if (recvHot == null) return;
        statusLayoutManager = new StatusLayoutManager.Builder(recvHot)
                .setEmptyLayout(R.layout.news_layout_empty)
                .setErrorLayout(R.layout.news_layout_error)
                .setErrorClickViewID(R.id.btn_retry)
                .setOnStatusChildClickListener(new DefaultOnStatusChildClickListener() {
                    // Both retry paths show the loading layout and request the first page again
                    // with an empty id.
                    @Override
                    public void onEmptyChildClick(View view) {
                        //空数据布局重试按钮
                        statusLayoutManager.showLoadingLayout();
                        ((HotNewsPresenter) presenter).loadNews("");
                    }

                    @Override
                    public void onErrorChildClick(View view) {
                        //错误布局重试按钮
                        statusLayoutManager.showLoadingLayout();
                        ((HotNewsPresenter) presenter).loadNews("");
                    }
                })
                .build();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void loadData() {
        Log.d("\u6d4b\u8bd5\u52a0\u8f7dgetData", HeadlineNewsFragment.class.getName());
        ((HotNewsPresenter) presenter).loadNews("");
        // The loading layout replaces the list while the request is pending; showNews or showError
        // replace it again.
        statusLayoutManager.showLoadingLayout();
        //仅第一次加载需要监听form获取loadMore事件
        if (firstLoad) {
            // The listener is installed only while firstLoad holds; the first state change of the
            // refresh layout clears it, so later loadData calls keep this listener.
            srflHot.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
                @Override
                public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
                    //一次就行
                    firstLoad = false;
                }

                // A load-more request disables pull-to-refresh until showNews or showError turns
                // it back on.
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    //loadMore
                    //禁止数据不满足的刷新
                    if (items != null && items.size() >= 10) {
                        refreshLayout.setEnableRefresh(false);
                        // Paging starts only at 10 or more rows, and the cursor is the last row's
                        // id; with 10 rows it is the id of items[9].
                        HotNewsBaseBean.HotComNewsBean comNewsBean = (HotNewsBaseBean.HotComNewsBean) items.get(items.size() - 1).getT();
                        ((HotNewsPresenter) presenter).loadNews(comNewsBean.getId());

                    }
                    // Closes the footer after 1000 ms whether or not a request was sent, so a
                    // short list does not stay in the loading state.
                    refreshLayout.finishLoadMore(1000);
                }

            });
        }
    }

    @Override
    public void onRefresh(final RefreshLayout refreshLayout) {
        // Load-more stays off during a refresh; showNews and showError turn it back on.
        refreshLayout.setEnableLoadMore(false);
        // Tells showNews to clear the rows and replace them instead of appending.
        refreshing = true;
        ((HotNewsPresenter) presenter).loadNews("");
    }

    /**
     * Success callback for every load, which first ends the refresh and load-more animations and
     * re-enables both gestures.
     */
    public void showNews(List<HotNewsBaseBean.HotComNewsBean> beans) {
        srflHot.finishRefresh();
        srflHot.finishLoadMore();
        srflHot.setEnableLoadMore(true);
        srflHot.setEnableRefresh(true);
        // Only a refresh clears the rows; after a refresh an empty or null result shows the empty
        // layout and adds nothing.
        if (refreshing) {
            items.clear();
            refreshing = false;
            if (beans == null || beans.size() < 1) {
                statusLayoutManager.showEmptyLayout();
                return;
            }
        }
        statusLayoutManager.showSuccessLayout();
        final int length = beans.size();
        for (int i = 0; i < length; i++) {
            //没有内容的不显示
            HotNewsBaseBean.HotComNewsBean item = beans.get(i);
            // Null beans are skipped, so the row count can be less than beans.size().
            if (item != null) {
                List<String> videos = item.getMedia_link();
                List<String> pictures = item.getPic_link();
                if (pictures != null && pictures.size() > 0) {
                    // Holds the first picture of the last bean that has one; the share click sets
                    // it again from its own item before use.
                    picUrl = pictures.get(0);
                }
                //1表示单图显示，2表示显示多图
                if ((videos != null && videos.size() == 1) || (pictures != null && pictures.size() == 1)) {
                    // Exactly one video or exactly one picture picks the single layout, checked
                    // first; for example, 1 video and 3 pictures still gives the single layout.
                    items.add(new HotNewMultlBean(beans.get(i), HotNewMultlBean.TYPE_IMAGE_OR_MOVE_ONE));
                } else if ((videos != null && videos.size() > 1) || (pictures != null && pictures.size() > 1)) {
                    // Reached only when neither list has exactly one entry and at least one list
                    // has more than one; items with no media become text rows.
                    items.add(new HotNewMultlBean(beans.get(i), HotNewMultlBean.TYPE_IMAGE_MORE));
                } else {
                    items.add(new HotNewMultlBean(beans.get(i), HotNewMultlBean.TYPE_TEXT));
                }
            }
        }
        adapter.setNewData(items);

        adapter.setNewData(items);
        // The Handler with no arguments is bound to the calling thread's looper, and redraws every
        // row 2 seconds later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        }, 2000);

    }

    public void showEmpty(String message) {
    }

    /**
     * Applies the pending delta to the stored row, unless a refresh has since put another item
     * there. `action` decides whether the like or the repost counter changes.
     */
    public void onActionSuccess(String message) {
        // Also skips the update when the list has shrunk below the saved position, for example to
        // 3 rows with position 5.
        if (position >= items.size() || !TextUtils.equals(newsId, ((HotNewsBaseBean.HotComNewsBean) items.get(position).getT()).getId())) {
            return;
        }
        // The branch follows the action of the last tap; the share events send that same action
        // string.
        if (action.equalsIgnoreCase("like")) {
            HotNewsBaseBean.HotComNewsBean item = (HotNewsBaseBean.HotComNewsBean) items.get(position).getT();
            item.setLike(liked);
            item.setLike_count(likeCountDelta + item.getLike_count());
            // The row is rewrapped with its current view type, so setData only redraws that row.
            HotNewMultlBean multlBean = new HotNewMultlBean(item, items.get(position).getItemType());
            adapter.setData(position, multlBean);
        } else if (action.equalsIgnoreCase("share")) {
            HotNewsBaseBean.HotComNewsBean item = (HotNewsBaseBean.HotComNewsBean) items.get(position).getT();
            // In the shown code only the share events set this delta, and always to 1, so a
            // successful share adds one repost.
            item.setRepost_count(item.getRepost_count() + shareCountDelta);
            HotNewMultlBean multlBean = new HotNewMultlBean(item, items.get(position).getItemType());
            adapter.setData(position, multlBean);
        }
    }

    /**
     * Failure callback: it ends the loading states and re-enables both gestures, then keeps the
     * existing rows with a toast, or shows the error layout with retry when there are none.
     */
    public void showError(String message) {
        refreshing = false;
        srflHot.finishRefresh();
        srflHot.finishLoadMore();
        srflHot.setEnableLoadMore(true);
        srflHot.setEnableRefresh(true);
        if (items != null && items.size() > 0) {
            ToastUtil.showToast(getActivity(), message);
        } else {
            statusLayoutManager.showErrorLayout();
        }
    }

    /**
     * Handles only KeyValueEntity events whose value is "hotNews" in any case, and reports a share
     * of the last tapped newsId with liked set to false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void succeedShareEvent(KeyValueEntity shareEntity) {
        Log.d("\u5206\u4eab\u6210\u529f", "\u63a5\u6536");
        if (shareEntity.value.equalsIgnoreCase("hotNews")) {
            shareCountDelta = 1;//转发数量加1
            ((HotNewsPresenter) presenter).sendLikeAction(newsId, false, action);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateShare(IdNameEntity shareEntity) {
        Log.d("\u5206\u4eab\u63a5\u6536\u5fae\u4fe1", "\u63a5\u6536");
        // Any IdNameEntity with itemId 1 sends the same share report, with no check that the share
        // came from this list.
        if (shareEntity.itemId == 1) {
            shareCountDelta = 1;//转发数量加1
            ((HotNewsPresenter) presenter).sendLikeAction(newsId, false, action);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI so the share SDK can finish its callbacks.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Set by showNews and by the share click, and read by the share click when it builds the
     * article.
     */
    private String picUrl = "";

}
