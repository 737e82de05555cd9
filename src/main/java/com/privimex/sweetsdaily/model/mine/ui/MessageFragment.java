/*
 * Notification tab that loads no list: initView disables both pull gestures and shows the empty
 * view straight away, and loadData does nothing. The presenter callbacks onRefreshSuccess and
 * onRefreshError end any header or footer animation and re-enable both gestures; the error
 * callback also shows the error view. The retry button on that view sends markMessageRead with an
 * empty id. Pulling down, once enabled, only shows the empty view again.
 */
package com.privimex.sweetsdaily.model.mine.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.base.BaseContract;
import com.privimex.sweetsdaily.base.BaseFragment;
import com.privimex.sweetsdaily.model.mine.view.MineMessageView;
import com.privimex.sweetsdaily.model.mine.adapter.MessageAdapter;
import com.privimex.sweetsdaily.model.mine.presenter.MessagePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;
import me.bakumon.statuslayoutmanager.library.DefaultOnStatusChildClickListener;

public class MessageFragment extends BaseFragment implements MineMessageView, OnRefreshListener {

    protected StatusLayoutManager statusLayoutManager;
    @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    private MessageAdapter adapter;
    private static boolean isFirstLoad = true;
    private boolean isRefreshing = false;

    @Override
    protected BaseContract.Presenter createPresenter() {
        return newPresenter();
    }
    protected MessagePresenter newPresenter() {
        return new MessagePresenter(this);
    }
    @Override
    protected void initView(View view) {
        initStatusLayout();
        adapter = new MessageAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnRefreshListener(this);
        // Both gestures stay off until a presenter callback turns them on, so onRefresh cannot
        // fire before then.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        // The empty view is shown at once because nothing is fetched for this tab.
        statusLayoutManager.showEmptyLayout();
        refreshLayout.finishLoadMore(1000);
    }

    public void onRefreshSuccess(String result) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
    }

    public void onRefreshError(String errorMsg) {
        isRefreshing = false;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        // Unlike the history screen, the error view is shown even if rows exist, since this tab
        // keeps no rows of its own.
        statusLayoutManager.showErrorLayout();
    }

    /**
     * 初始化StatusLayout
     */
    private void initStatusLayout() {
        // 初始化
        statusLayoutManager = new StatusLayoutManager.Builder(recyclerView)
                .setEmptyLayout(R.layout.news_layout_empty)
                .setErrorLayout(R.layout.news_layout_error)
                .setErrorClickViewID(R.id.btn_retry)  // 设置重试的 View id
                .setOnStatusChildClickListener(new DefaultOnStatusChildClickListener() {
                    @Override
                    public void onEmptyChildClick(View v) {
                        statusLayoutManager.showLoadingLayout();
                    }

                    @Override
                    public void onErrorChildClick(View v) {
                        // Retry sends markMessageRead with an empty id rather than a list request.
                        statusLayoutManager.showLoadingLayout();
                        ((MessagePresenter) presenter).markMessageRead("");
                    }
                })
                .build();
        // The tip is set on the inflated empty view, so it has to come after build().
        TextView textView = statusLayoutManager.getEmptyLayout().findViewById(R.id.tv_empty_tip);
        textView.setText("暂无通知,下拉可刷新！");
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // No notification list is fetched, so the empty tip shows and the header ends after
        // 1000 ms, without blocking the main thread.
        statusLayoutManager.showEmptyLayout();
        refreshLayout.finishRefresh(1000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_message;
    }
    @Override
    public void loadData() {
    }

}
