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
import com.scwang.smartrefresh.layout.a.i;
import com.scwang.smartrefresh.layout.a.l;
import com.scwang.smartrefresh.layout.c.c;
import com.scwang.smartrefresh.layout.c.f;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of award records. pageIndex starts at 1, goes up on each load-more and is rolled back
 * when a page is empty or fails.
 */
public class AwardRecordActivity extends BaseActivity implements MineAwardView, c {
    @BindView(R.id.gv_record)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout_record)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    private AwardRecordAdapter adapter;

    /**
     * This is the list handed to the adapter; the refresh path clears it before new rows are
     * added.
     */
    List<AwardRecordBean.DetailRecord> records = new ArrayList<>();

    private boolean isRefreshing = false;
    private int pageIndex = 1;

    protected me.bakumon.statuslayoutmanager.library.c statusLayoutManager;
    private static boolean firstLoadPending = true;

    @Override
    protected BaseContract.Presenter createPresenter() {
        return attachPresenter();
    }

    @Override
    protected void initView() {
        initStatusLayout();
        adapter = new AwardRecordAdapter(R.layout.item_award_record, records);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.VERTICAL, 1, R.color.color_bg_ee));
        recyclerView.setAdapter(adapter);
        refreshLayout.setRefreshHeader_2(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter_2(new ClassicsFooter(this));

        refreshLayout.setOnMultiPurposeListener_2(new f() {

            @Override
            public void onStateChanged(@NonNull l refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
            }

            @Override
            public void b(@NonNull l refreshLayout) {
                // Refresh stays off during load-more; showAwardRecords and showLoadError turn it
                // back on.
                refreshLayout.setEnableRefresh(false);
                //上拉加载下一页奖励记录
                if (records != null && records.size() >= 10) {
                    pageIndex++;
                    ((AwardRecordPresenter) presenter).loadAwardRecords(pageIndex);
                }
                // Ends the footer after 1000 ms whether or not a request was made.
                refreshLayout.finishLoadMore(1000);
            }

            @Override
            public void a(i footer, boolean success) {
                super.a(footer, success);
            }
        });

        refreshLayout.setOnRefreshListener_2(this);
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
        ((AwardRecordPresenter) presenter).loadAwardRecords(pageIndex);
        //显示加载中
        statusLayoutManager.c();
    }

    private void initStatusLayout() {
        statusLayoutManager = new me.bakumon.statuslayoutmanager.library.c.a(refreshLayout)
                .a(R.layout.news_layout_empty)
                .b(R.layout.news_layout_error)
                .c(R.id.btn_retry)
                .a(new me.bakumon.statuslayoutmanager.library.a() {
                    @Override
                    public void a(View v) {
                        //占位符区域显示加载中
                        statusLayoutManager.c();
                    }

                    @Override
                    public void b(View v) {
                        statusLayoutManager.b();
                        //发起网络请求重新获取数据
                        ((AwardRecordPresenter) presenter).loadAwardRecords(1);
                        //标记为刷新状态
                        isRefreshing = true;

                    }
                }).a();
        TextView tvEmpty = (TextView) statusLayoutManager.d().findViewById(R.id.tv_empty_tip);
        tvEmpty.setText("暂无糖果奖励记录,下拉可刷新！");
    }

    @Override
    public void a_(l refreshLayout) {
        // Load-more is off during a refresh and page 1 is requested again.
        refreshLayout.setEnableLoadMore(false);
        isRefreshing = true;
        pageIndex = 1;
        ((AwardRecordPresenter) presenter).loadAwardRecords(pageIndex);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_award_record;
    }

    protected AwardRecordPresenter attachPresenter() {
        return new AwardRecordPresenter(this);
    }

    /**
     * The parameter shadows the field: "records" is the new page and this.records is the adapter's
     * list.
     */
    public void showAwardRecords(List<AwardRecordBean.DetailRecord> records) {
        refreshLayout.finishRefresh_2();
        refreshLayout.finishLoadMore_2();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        if (isRefreshing) {
            this.records.clear();
            isRefreshing = false;
            // A refresh with no rows leaves the list cleared, calls e() and stops.
            if (records == null || records.size() < 1) {
                statusLayoutManager.e();
                return;
            }
        }
        // An empty later page undoes the increment, e.g. page 3 empty puts pageIndex back to 2, so
        // the next pull asks for page 3 again.
        if (records.size() == 0) {
            pageIndex--;
            return;
        }
        adapter.addData(records);
        statusLayoutManager.a();
    }

    public void showLoadError(String error) {
        // A failed refresh returns to page 1. A failed load-more undoes its increment, e.g. 3 back
        // to 2.
        if (isRefreshing) {
            pageIndex = 1;
        } else {
            pageIndex--;
        }
        isRefreshing = false;
        refreshLayout.finishRefresh_2();
        refreshLayout.finishLoadMore_2();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        // With no rows shown, f() is called; otherwise the rows stay and the error is toasted.
        if (records == null || records.size() <= 0) {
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
