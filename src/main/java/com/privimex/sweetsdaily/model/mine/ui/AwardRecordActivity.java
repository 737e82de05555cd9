/*
 * Lists the user's award records page by page, with pull-to-refresh and pull-up loading. Requests
 * go through AwardRecordPresenter; showAwardRecords and showLoadError take the answers. Two fields
 * tie the steps together. pageIndex names the page being asked for and is moved back when a page
 * fails or comes back empty. isRefreshing marks that the next answer replaces the list instead of
 * extending it. A StatusLayoutManager around the refresh layout switches between the loading,
 * empty, error and list views.
 */
package com.privimex.sweetsdaily.model.mine.ui;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.base.BaseActivity;
import com.privimex.sweetsdaily.base.BaseContract;
import com.privimex.sweetsdaily.entity.award.AwardRecordBean;
import com.privimex.sweetsdaily.model.mine.adapter.AwardRecordAdapter;
import com.privimex.sweetsdaily.model.mine.presenter.AwardRecordPresenter;
import com.privimex.sweetsdaily.model.mine.view.MineAwardView;
import com.privimex.sweetsdaily.util.ToastUtil;
import com.privimex.sweetsdaily.widgets.RecycleViewDivider;
import com.privimex.sweetsdaily.widgets.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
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

public class AwardRecordActivity extends BaseActivity implements MineAwardView, OnRefreshListener {
    @BindView(R.id.gv_record)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout_record)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    private AwardRecordAdapter adapter;

    /**
     * Rows shown so far, handed to the adapter at construction and cleared when a refresh answer
     * arrives.
     */
    List<AwardRecordBean.DetailRecord> records = new ArrayList<>();

    /**
     * Set before a first load, refresh or retry, and cleared by the next answer or error.
     */
    private boolean isRefreshing = false;
    /**
     * One-based number of the page last asked for.
     */
    private int pageIndex = 1;

    protected StatusLayoutManager statusLayoutManager;
    private static boolean firstLoadPending = true;

    @Override
    protected BaseContract.Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initView() {
        // Builds statusLayoutManager, which initData and both answer callbacks use.
        initStatusLayout();
        adapter = new AwardRecordAdapter(R.layout.item_award_record, records);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.color_bg_ee)));
        recyclerView.setAdapter(adapter);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));

        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {

            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
            }

            // Pulling up asks for a page only once at least 10 rows are shown. With 7 rows,
            // nothing is requested and the footer just closes.
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //上拉加载下一页奖励记录
                if (records != null && records.size() >= 10) {
                    // Refresh stays off during the page load and is turned back on by either
                    // answer callback.
                    refreshLayout.setEnableRefresh(false);
                    pageIndex++;
                    ((AwardRecordPresenter) presenter).loadAwardRecords(pageIndex);
                }
                // Closes the footer after 1000 ms whether or not a request was sent.
                refreshLayout.finishLoadMore(1000);
            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {
                super.onFooterFinish(footer, success);
            }
        });

        refreshLayout.setOnRefreshListener(this);
        //点击返回按钮
        titleBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // Marks the first answer as a refresh, so it clears the list and can show the empty
        // layout.
        isRefreshing = true;
        ((AwardRecordPresenter) presenter).loadAwardRecords(pageIndex);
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
                        // Retry always asks for page 1 and marks the answer as a refresh, so it
                        // replaces the list.
                        statusLayoutManager.showLoadingLayout();
                        //发起网络请求重新获取数据
                        ((AwardRecordPresenter) presenter).loadAwardRecords(1);
                        //标记为刷新状态
                        isRefreshing = true;

                    }
                }).build();
        TextView tvEmpty = statusLayoutManager.getEmptyLayout().findViewById(R.id.tv_empty_tip);
        tvEmpty.setText("暂无糖果奖励记录,下拉可刷新！");
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Load-more stays off until an answer callback turns it back on.
        refreshLayout.setEnableLoadMore(false);
        isRefreshing = true;
        pageIndex = 1;
        ((AwardRecordPresenter) presenter).loadAwardRecords(pageIndex);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_award_record;
    }

    protected AwardRecordPresenter newPresenter() {
        return new AwardRecordPresenter(this);
    }

    /**
     * The parameter shadows the field: records is the new page, while this.records is the shown
     * list.
     */
    public void showAwardRecords(List<AwardRecordBean.DetailRecord> records) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        if (isRefreshing) {
            // On a refresh answer the old rows go first, so page 1 replaces the list rather than
            // extending it.
            this.records.clear();
            adapter.notifyDataSetChanged();
            isRefreshing = false;
            // A refresh with no rows leaves the list cleared, shows the empty layout and stops.
            if (records == null || records.size() < 1) {
                statusLayoutManager.showEmptyLayout();
                return;
            }
        }
        // An empty later page undoes the increment. For example, if page 3 comes back empty,
        // pageIndex goes back to 2, so the next pull asks for page 3 again.
        if (records.size() == 0) {
            pageIndex--;
            return;
        }
        // Appends the page through the adapter and switches to the list view.
        adapter.addData(records);
        statusLayoutManager.showSuccessLayout();
    }

    public void showLoadError(String error) {
        // A failed refresh resets the page to 1, and a failed load-more undoes its increment, e.g.
        // from 4 back to 3.
        if (isRefreshing) {
            pageIndex = 1;
        } else {
            pageIndex--;
        }
        isRefreshing = false;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        // With no rows, the error layout shows; otherwise the rows stay and the error is toasted.
        if (records == null || records.size() <= 0) {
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
