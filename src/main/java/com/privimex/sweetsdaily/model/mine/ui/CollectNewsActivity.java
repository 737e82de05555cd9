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
import com.privimex.sweetsdaily.model.mine.view.MineMessageView;
import com.privimex.sweetsdaily.model.news.HeadlineNewDetailActivity;
import com.privimex.sweetsdaily.util.ToastUtil;
import com.privimex.sweetsdaily.widgets.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.l;
import com.scwang.smartrefresh.layout.c.c;
import com.scwang.smartrefresh.layout.c.f;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;

import me.bakumon.statuslayoutmanager.library.a;

/**
 * 收藏的新闻
 */
public class CollectNewsActivity extends BaseActivity implements MineMessageView, c {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private CollectAdapter adapter;

    /**
     * Rows shown by the adapter. Positions from the adapter callbacks index into this list.
     */
    List<BaseNewsBean.CollectNewsBean> collects = new ArrayList<>();
    /**
     * Only one pending delete is tracked; a second delete click before success overwrites it.
     */
    private int removePosition = -1;
    private boolean isRefreshing = false;
    protected me.bakumon.statuslayoutmanager.library.c statusLayoutManager;
    /**
     * This flag is static, so it outlives this activity within the process.
     */
    private static boolean firstLoadPending = true;

    @Override
    protected BaseContract.Presenter createPresenter() {
        return attachPresenter();
    }

    @Override
    protected void initView() {
        adapter = new CollectAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        initStatusLayout();

        // The load-more listener is attached only while firstLoadPending is true. Its first state
        // change clears the flag, so screens opened later get no load-more listener.
        if (firstLoadPending) {
            refreshLayout.setOnMultiPurposeListener_2(new f() {
                @Override
                public void onStateChanged(@NonNull l refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
                    firstLoadPending = false;
                }

                @Override
                public void b(@NonNull l refreshLayout) {
                    refreshLayout.setEnableRefresh(false);

                    //上拉加载更多收藏
                    if (collects != null && collects.size() > 6) {
                        BaseNewsBean.CollectNewsBean collectNewsBean = collects.get(collects.size() - 1);
                        ((CollectNewsPresenter) presenter).loadCollectNews(collectNewsBean.getId());
                    }

                    refreshLayout.finishLoadMore(1000);
                }
            });
        }

        refreshLayout.setOnRefreshListener_2(this);
        //点击返回按钮
        titleBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        adapter.setActionListener(new OnNewsActionListener() {
            @Override
            public void onContentClick(int position) {
                Intent intent = new Intent(CollectNewsActivity.this, HeadlineNewDetailActivity.class);
                if (collects.get(position).isTop())
                    intent.putExtra("HEAD_NEWS_TOP", "top");
                intent.putExtra("HEAD_NEWS_ID", collects.get(position).getId());
                startActivity(intent);
            }

            @Override
            public void onDeleteClick(int position) {
                BaseNewsBean.CollectNewsBean collectNewsBean = collects.get(position);
                // Kept until onDeleteSuccess, which removes this index.
                removePosition = position;
                ((CollectNewsPresenter) presenter).updateCollectNews(collectNewsBean.getId(), collectNewsBean.isTop());
            }
        });
    }

    @Override
    protected void initData() {
        ((CollectNewsPresenter) presenter).loadCollectNews("");
        //显示加载中
        statusLayoutManager.c();
    }

    private void initStatusLayout() {
        statusLayoutManager = new me.bakumon.statuslayoutmanager.library.c.a(refreshLayout)
                .a(R.layout.news_layout_empty)
                .b(R.layout.news_layout_error)
                .c(R.id.btn_retry)
                .a(new a() {
                    @Override
                    public void a(View v) {
                        //占位符区域显示加载中
                        statusLayoutManager.c();
                    }

                    @Override
                    public void b(View v) {
                        statusLayoutManager.b();
                        //发起网络请求重新获取数据
                        ((CollectNewsPresenter) presenter).loadCollectNews("");
                    }

                }).a();
        TextView tvEmpty = (TextView) statusLayoutManager.d().findViewById(R.id.tv_empty_tip);
        tvEmpty.setText("暂无收藏记录,下拉可刷新！");
    }

    @Override
    public void a_(@NonNull l refreshLayout) {
        // Load-more is off during a refresh, and the reply replaces both lists.
        refreshLayout.setEnableLoadMore(false);
        isRefreshing = true;
        ((CollectNewsPresenter) presenter).loadCollectNews("");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collect_news;
    }

    protected CollectNewsPresenter attachPresenter() {
        return new CollectNewsPresenter(this);
    }

    public void showCollectNews(BaseNewsBean baseNewsBean) {
        List<BaseNewsBean.CollectNewsBean> data = baseNewsBean.getData();
        refreshLayout.finishRefresh_2();
        refreshLayout.finishLoadMore_2();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        if (isRefreshing) {
            this.collects.clear();
            // The adapter's own list is cleared too, as well as collects.
            adapter.getDataList().clear();
            isRefreshing = false;
            // A refresh with no rows calls e() and stops.
            if (data == null || data.size() < 1) {
                statusLayoutManager.e();
                return;
            }
        }
        // a() is called even when a later page comes back empty; then nothing is appended.
        statusLayoutManager.a();
        if (data != null && data.size() > 0) {
            collects.addAll(data);
            adapter.setDataList(collects);
        }
    }

    public void onDeleteSuccess(String result) {
        // remove(int) drops by index, so the list must still match the one the delete was clicked
        // in.
        collects.remove(removePosition);
        adapter.setDataList(collects);
        ToastUtil.showToast(this, result);
    }

    public void showMessage(String message) {
        ToastUtil.showToast(this, message);
    }

    public void onLoadFailed(String error) {
        isRefreshing = false;
        refreshLayout.finishRefresh_2();
        refreshLayout.finishLoadMore_2();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        // With no rows shown, f() is called; otherwise the rows stay and the error is toasted.
        if (collects == null || collects.size() <= 0) {
            statusLayoutManager.f();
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
