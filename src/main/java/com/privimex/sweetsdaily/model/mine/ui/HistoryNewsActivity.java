/*
 * Shows the reading history as an expandable list of group rows (HistoryNewsTopBean) with sub-item
 * rows (HistoryNewsSubBean) beneath them, with pull-to-refresh and load-more. A full reload sends
 * loadHistoryNews an empty id and sets isRefreshing, so showHistory replaces the rows; load-more
 * sends the id of the last row's entry, and showHistory appends the result. While either request
 * runs, the other gesture is disabled; showHistory and showLoadError turn both gestures back on. A
 * StatusLayoutManager wrapped around the refresh layout switches between loading, empty, error and
 * content views. Row taps either open the detail screen or ask the presenter to delete an entry,
 * and onDeleteSuccess takes the row out.
 */
package com.privimex.sweetsdaily.model.mine.ui;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.base.BaseActivity;
import com.privimex.sweetsdaily.base.BaseContract;
import com.privimex.sweetsdaily.util.ToastUtil;
import com.privimex.sweetsdaily.entity.setting.HistoryNewsSubBean;
import com.privimex.sweetsdaily.entity.setting.HistoryNewsTopBean;
import com.privimex.sweetsdaily.model.mine.view.MineHistoryView;
import com.privimex.sweetsdaily.model.mine.adapter.HistoryNExpandableAdapter;
import com.privimex.sweetsdaily.model.mine.presenter.HistoryNewsPresenter;
import com.privimex.sweetsdaily.model.news.HeadlineNewDetailActivity;
import com.privimex.sweetsdaily.widgets.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;
import me.bakumon.statuslayoutmanager.library.DefaultOnStatusChildClickListener;

public class HistoryNewsActivity extends BaseActivity implements MineHistoryView, OnRefreshListener{

    /**
     * Built in initStatusLayout during initView; initData calls showLoadingLayout on it, so it
     * must exist before initData runs.
     */
    protected StatusLayoutManager statusLayoutManager;
    @BindView(R.id.title_bar) TitleBar titleBar;
    private HistoryNExpandableAdapter adapter;
    @BindView(R.id.refreshLayout_history) SmartRefreshLayout refreshLayout;

    @BindView(R.id.gv_history_news) RecyclerView recyclerView;
    /**
     * Flat row list shared with the adapter: it goes to the constructor and to setNewData.
     * Positions from adapter callbacks therefore index into it directly.
     */
    List<MultiItemEntity> historyItems = new ArrayList<>();
    /**
     * Set per screen, so every opening of the screen registers the load-more listener below.
     */
    private boolean isFirstLoad = true;
    /**
     * True while a full reload (empty id) is pending, so that showHistory clears the old rows
     * instead of appending. showHistory, showLoadError and onDestroy reset it.
     */
    private boolean isRefreshing = false;

    @Override
    protected BaseContract.Presenter createPresenter() {
        // Every presenter call in this class casts presenter to HistoryNewsPresenter, so the
        // object returned here must be one.
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_news;
    }

    @Override
    protected void initView() {
        adapter=new HistoryNExpandableAdapter(historyItems);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));

        initStatusLayout();

        if(isFirstLoad) {
            // Registered only while isFirstLoad is true; any refresh state change then sets it to
            // false through onStateChanged.
            refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
                @Override
                public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
                    isFirstLoad = false;
                }

                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    // The cursor comes from the last row. If that row is a group, the id of its
                    // last sub-item is used; if it is a sub-item, its own id is used. Example:
                    // rows [group A, sub 11, sub 12] send loadHistoryNews with the id of sub 12.
                    // An empty list, or a group with no sub-items, sends no request.
                    if (historyItems != null && historyItems.size() > 0) {
                        MultiItemEntity multiItemEntity = historyItems.get(historyItems.size() - 1);
                        if(multiItemEntity instanceof HistoryNewsTopBean){
                            List<HistoryNewsSubBean> subItems = ((HistoryNewsTopBean) multiItemEntity).getSubItems();
                            if (subItems != null && subItems.size() > 0) {
                                HistoryNewsSubBean historyNewsBean=subItems.get(subItems.size()-1);
                                // Pull-down is blocked while the page loads, so a full reload
                                // cannot clear the rows the append depends on. showHistory or
                                // showLoadError re-enables it.
                                refreshLayout.setEnableRefresh(false);
                                ((HistoryNewsPresenter) presenter).loadHistoryNews(historyNewsBean.getId());
                            }
                        }else if(multiItemEntity instanceof HistoryNewsSubBean){
                            HistoryNewsSubBean historyNewsBean= (HistoryNewsSubBean) multiItemEntity;
                            refreshLayout.setEnableRefresh(false);
                            ((HistoryNewsPresenter) presenter).loadHistoryNews(historyNewsBean.getId());
                        }
                    }

                    // Ends the footer animation after 1000 ms whether or not a request was sent,
                    // so the footer does not keep spinning when nothing was loaded.
                    refreshLayout.finishLoadMore(1000);

                }
            });
        }
        refreshLayout.setOnRefreshListener(this);

        titleBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HistoryNewsActivity.this.finish();
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // The ll_content and tv_delete child views are read as belonging to sub-item rows,
                // so the row at position is taken to be a HistoryNewsSubBean.
                HistoryNewsSubBean subBean = (HistoryNewsSubBean) historyItems.get(position);
                switch (view.getId()) {
                    case R.id.ll_content:
                        // HEAD_NEWS_TOP carries "top" when isTop() is true, and the empty string
                        // otherwise.
                        String top = "";
                        if(subBean.isTop()){
                            top = "top";
                        }
                        Intent intent = new Intent(HistoryNewsActivity.this, HeadlineNewDetailActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("HEAD_NEWS_ID",subBean.getId());
                        intent.putExtra("HEAD_NEWS_TOP",top);
                        startActivity(intent);
                        break;
                    case R.id.tv_delete:
                        ((HistoryNewsPresenter) presenter).deleteHistoryNews(subBean.getId());
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The flag is set before the request so that the first response replaces the rows. The
        // empty id is the same one that onRefresh and the retry button send.
        isRefreshing = true;
        ((HistoryNewsPresenter) presenter).loadHistoryNews("");
        // Stays on the loading view until showHistory or showLoadError switches it.
        statusLayoutManager.showLoadingLayout();
    }


    /**
     * 初始化StatusLayout
     */
    private void initStatusLayout() {
        // 初始化
        statusLayoutManager = new StatusLayoutManager.Builder(refreshLayout)
                .setEmptyLayout(R.layout.news_layout_empty)
                .setErrorLayout(R.layout.news_layout_error)
                .setErrorClickViewID(R.id.btn_retry)  // 设置重试的 View id
                .setOnStatusChildClickListener(new DefaultOnStatusChildClickListener() {
                    @Override
                    public void onEmptyChildClick(View v) {
                        // Only shows the loading view here; no request is sent from the empty
                        // view.
                        statusLayoutManager.showLoadingLayout();
                    }

                    @Override
                    public void onErrorChildClick(View v) {
                        // isRefreshing is not set here. The error view appears only when
                        // historyItems is empty (see showLoadError), so appending the response
                        // gives the same rows a full reload would.
                        statusLayoutManager.showLoadingLayout();
                        ((HistoryNewsPresenter) presenter).loadHistoryNews("");
                    }
                })
                .build();
        // The tip text is set on the empty view that build() inflated, so it has to come after
        // build().
        TextView textView = statusLayoutManager.getEmptyLayout().findViewById(R.id.tv_empty_tip);
        textView.setText("暂无浏览历史记录,下拉可刷新！");
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Load-more is disabled during a reload so that its cursor is not read from rows about to
        // be cleared.
        refreshLayout.setEnableLoadMore(false);
        isRefreshing = true;
        ((HistoryNewsPresenter) presenter).loadHistoryNews("");
    }

    protected HistoryNewsPresenter newPresenter() {
        return new HistoryNewsPresenter(this);
    }

    /**
     * Both kinds of request end here. After a reload, an empty result shows the empty view; after
     * a load-more, an empty result keeps the current rows and shows content. Otherwise the groups
     * are appended and the adapter is reset.
     */
    public void showHistory(List<HistoryNewsTopBean> historyList) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);

        if(isRefreshing){
            historyItems.clear();
            adapter.getData().clear();
            isRefreshing = false;
            if(historyList==null || historyList.size()<1){
                statusLayoutManager.showEmptyLayout();
                return;
            }
        }
        if(historyList.size()==0){
            statusLayoutManager.showSuccessLayout();
            return;
        }
        historyItems.addAll(historyList);
        statusLayoutManager.showSuccessLayout();

        // expandAll places each group's sub-items as rows after it in the adapter's list. This is
        // why historyItems later holds the HistoryNewsSubBean rows that onLoadMore and
        // onDeleteSuccess look for.
        adapter.setNewData(historyItems);
        adapter.expandAll();

    }

    /**
     * If no rows are shown, the error view with its retry button appears. If rows already exist,
     * they stay and the message appears as a toast.
     */
    public void showLoadError(String msg) {
        isRefreshing = false;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        if(historyItems==null || historyItems.size()<=0){
            statusLayoutManager.showErrorLayout();
        }else{
            ToastUtil.showToast(HistoryNewsActivity.this,msg);
        }
    }

    public void onDeleteSuccess(String id, String result) {
        // Removes the row of the deleted id, wherever other taps or a refresh have moved it, from
        // the rows and from its day's sub-list.
        MultiItemEntity removed = null;
        for (MultiItemEntity item : historyItems) {
            if (item instanceof HistoryNewsSubBean && ((HistoryNewsSubBean) item).getId().equals(id)) removed = item;
        }
        if (removed != null) adapter.remove(historyItems.indexOf(removed));
        for (MultiItemEntity item : historyItems) {
            if (item instanceof HistoryNewsTopBean && ((HistoryNewsTopBean) item).getSubItems() != null) {
                ((HistoryNewsTopBean) item).getSubItems().remove(removed);
            }
        }
        ToastUtil.showToast(HistoryNewsActivity.this,"已删除！");
    }

    public void onDeleteFailure(String result) {
        ToastUtil.showToast(HistoryNewsActivity.this,"删除失败！");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isRefreshing = false;
    }
}
