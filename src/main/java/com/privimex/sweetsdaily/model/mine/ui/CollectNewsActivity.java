/*
 * Lists the user's collected news with pull-to-refresh, pull-up loading, and per-row open and
 * delete actions. CollectNewsPresenter makes the requests; showCollectNews, onDeleteSuccess,
 * showMessage and onLoadFailed take its answers. Paging works by cursor: a first load, refresh or
 * retry passes an empty id, and load-more passes the id of the last row held. The collects list is
 * handed to the adapter again after rows are added or removed. isRefreshing marks that the next
 * answer replaces it.
 */
package com.privimex.sweetsdaily.model.mine.ui;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.base.BaseActivity;
import com.privimex.sweetsdaily.base.BaseContract;
import com.privimex.sweetsdaily.entity.setting.BaseNewsBean;
import com.privimex.sweetsdaily.model.mine.OnNewsActionListener;
import com.privimex.sweetsdaily.model.mine.adapter.CollectAdapter;
import com.privimex.sweetsdaily.model.mine.presenter.CollectNewsPresenter;
import com.privimex.sweetsdaily.model.mine.view.MineCollectView;
import com.privimex.sweetsdaily.model.news.HeadlineNewDetailActivity;
import com.privimex.sweetsdaily.util.ToastUtil;
import com.privimex.sweetsdaily.widgets.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;

import me.bakumon.statuslayoutmanager.library.DefaultOnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

/**
 * 收藏的新闻
 */
public class CollectNewsActivity extends BaseActivity implements MineCollectView, OnRefreshListener {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private CollectAdapter adapter;

    /**
     * Rows held by the screen; the positions in row callbacks index straight into this list.
     */
    List<BaseNewsBean.CollectNewsBean> collects = new ArrayList<>();
    /**
     * True from a first load or refresh until the next answer or failure.
     */
    private boolean isRefreshing = false;
    protected StatusLayoutManager statusLayoutManager;
    /**
     * Set per screen, so every opening of the screen gets its load-more listener.
     */
    private boolean firstLoadPending = true;

    @Override
    protected BaseContract.Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initView() {
        adapter = new CollectAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        initStatusLayout();

        // The load-more listener is attached only while firstLoadPending is true. Its first state
        // change clears the flag.
        if (firstLoadPending) {
            // The state callback turns firstLoadPending off on the first pull, but the flag is
            // only read when initView runs.
            refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
                @Override
                public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
                    firstLoadPending = false;
                }

                // Pulling up loads more only when more than 6 rows are held. With 8 rows, the id
                // of row 8 is sent as the cursor.
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    //上拉加载更多收藏
                    if (collects != null && collects.size() > 6) {
                        // Refresh stays off during the page load; the answer callbacks turn it
                        // back on.
                        refreshLayout.setEnableRefresh(false);
                        BaseNewsBean.CollectNewsBean collectNewsBean = collects.get(collects.size() - 1);
                        ((CollectNewsPresenter) presenter).loadCollectNews(collectNewsBean.getId());
                    }

                    // Closes the footer after 1000 ms whether or not a request went out.
                    refreshLayout.finishLoadMore(1000);
                }
            });
        }

        refreshLayout.setOnRefreshListener(this);
        //点击返回按钮
        titleBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Row callbacks pass positions that index collects directly.
        adapter.setActionListener(new OnNewsActionListener() {
            @Override
            public void onContentClick(int position) {
                Intent intent = new Intent(CollectNewsActivity.this, HeadlineNewDetailActivity.class);
                // Top news also carries a HEAD_NEWS_TOP extra for the detail screen.
                if (collects.get(position).isTop())
                    intent.putExtra("HEAD_NEWS_TOP", "top");
                intent.putExtra("HEAD_NEWS_ID", collects.get(position).getId());
                startActivity(intent);
            }

            @Override
            public void onDeleteClick(int position) {
                // Only asks the presenter to change the collect state, passing the row's id and
                // top flag; the row leaves the list in onDeleteSuccess.
                BaseNewsBean.CollectNewsBean collectNewsBean = collects.get(position);
                ((CollectNewsPresenter) presenter).updateCollectNews(collectNewsBean.getId(), collectNewsBean.isTop());
            }
        });
    }

    @Override
    protected void initData() {
        isRefreshing = true;
        ((CollectNewsPresenter) presenter).loadCollectNews("");
        //显示加载中
        statusLayoutManager.showLoadingLayout();
    }

    private void initStatusLayout() {
        statusLayoutManager = new StatusLayoutManager.Builder(refreshLayout)
                .setEmptyLayout(R.layout.news_layout_empty)
                .setErrorLayout(R.layout.news_layout_error)
                .setErrorClickViewID(R.id.btn_retry)
                .setOnStatusChildClickListener(new DefaultOnStatusChildClickListener() {
                    @Override
                    public void onEmptyChildClick(View v) {
                        //占位符区域显示加载中
                        statusLayoutManager.showLoadingLayout();
                    }

                    @Override
                    public void onErrorChildClick(View v) {
                        // Retry asks from the start with an empty id and keeps the loading view
                        // until an answer callback replaces it.
                        statusLayoutManager.showLoadingLayout();
                        //发起网络请求重新获取数据
                        ((CollectNewsPresenter) presenter).loadCollectNews("");
                    }

                }).build();
        TextView tvEmpty = statusLayoutManager.getEmptyLayout().findViewById(R.id.tv_empty_tip);
        tvEmpty.setText("暂无收藏记录,下拉可刷新！");
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Load-more stays off until an answer callback turns it on again.
        refreshLayout.setEnableLoadMore(false);
        isRefreshing = true;
        ((CollectNewsPresenter) presenter).loadCollectNews("");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collect_news;
    }

    protected CollectNewsPresenter newPresenter() {
        return new CollectNewsPresenter(this);
    }

    public void showCollectNews(BaseNewsBean baseNewsBean) {
        // getData may be null; both branches below check for it.
        List<BaseNewsBean.CollectNewsBean> data = baseNewsBean.getData();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        if (isRefreshing) {
            // A refresh answer empties both the held rows and the adapter's own list before any
            // new rows go in.
            this.collects.clear();
            adapter.getDataList().clear();
            isRefreshing = false;
            // A refresh with no rows shows the empty layout and stops.
            if (data == null || data.size() < 1) {
                statusLayoutManager.showEmptyLayout();
                return;
            }
        }
        // The rows show even when a later page comes back empty; then nothing is appended.
        statusLayoutManager.showSuccessLayout();
        // New rows are appended to collects, which then becomes the adapter's list again.
        if (data != null && data.size() > 0) {
            collects.addAll(data);
            adapter.setDataList(collects);
        }
    }

    /**
     * Removes only the first row with the deleted id. When no row matches, the list is set
     * unchanged and the result is still toasted.
     */
    public void onDeleteSuccess(String id, String result) {
        // The row goes by the deleted id, so other deletes or a refresh before the answer do not
        // change which row goes.
        for (int i = 0; i < collects.size(); i++) {
            if (collects.get(i).getId().equals(id)) {
                collects.remove(i);
                break;
            }
        }
        adapter.setDataList(collects);
        ToastUtil.showToast(this, result);
    }

    /**
     * Shows a presenter message as a toast without touching the list.
     */
    public void showMessage(String message) {
        ToastUtil.showToast(this, message);
    }

    public void onLoadFailed(String error) {
        // A failure ends any refresh mark, so the next successful answer appends.
        isRefreshing = false;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        // With no rows, the error layout shows; otherwise the rows stay and the error is toasted.
        if (collects == null || collects.size() <= 0) {
            statusLayoutManager.showErrorLayout();
        } else {
            ToastUtil.showToast(this, error);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isRefreshing = false;
    }
}
