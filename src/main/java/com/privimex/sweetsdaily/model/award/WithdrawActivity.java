/*
 * Shows the list of withdraw options in rvCoinCash and uses a StatusLayoutManager around
 * llCoinCash to switch between loading, content, empty and error states. initData builds the
 * status layout, attaches a WithdrawAdapter backed by the shared items list, asks the
 * WithdrawPresenter for the list and shows the loading state. showWithdrawList and showError take
 * the result and move the screen out of loading. Retry clicks on the empty or error layout show
 * loading again and repeat the same request. The title-bar right button and each row's
 * tv_take_coin button only show a toast.
 */
package com.privimex.sweetsdaily.model.award;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.base.BaseActivity;
import com.privimex.sweetsdaily.base.BaseContract;
import com.privimex.sweetsdaily.entity.award.WithdrawBean;
import com.privimex.sweetsdaily.model.award.view.WithdrawView;
import com.privimex.sweetsdaily.model.award.withdraw.WithdrawPresenter;
import com.privimex.sweetsdaily.model.mine.adapter.WithdrawAdapter;
import com.privimex.sweetsdaily.util.SafeClickListener;
import com.privimex.sweetsdaily.util.ToastUtil;
import com.privimex.sweetsdaily.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

import me.bakumon.statuslayoutmanager.library.DefaultOnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

/**
 * Lists withdraw options loaded through WithdrawPresenter; the status layout is built around
 * llCoinCash.
 */
public class WithdrawActivity extends BaseActivity implements WithdrawView {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.rv_coin_cash)
    RecyclerView rvCoinCash;
    @BindView(R.id.ll_coin_cash)
    LinearLayout llCoinCash;
    /**
     * Built in initStatusLayout, which initData calls first; it is null before that call.
     */
    protected StatusLayoutManager statusLayoutManager;

    private WithdrawAdapter adapter;
    /**
     * Backing list handed to the adapter; showWithdrawList refills this same list in place rather
     * than replacing it.
     */
    List<WithdrawBean.ListBean> items = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_redraw;
    }

    @Override
    protected BaseContract.Presenter createPresenter() {
        return attachPresenter();
    }

    @Override
    protected void initView() {
        titleBar.setOnBackListener(v-> finish());

        titleBar.setTitle("提现");
        // Assumes TitleBar's layout contains iv_right; if it does not, findViewById returns null
        // and this line throws.
        titleBar.findViewById(R.id.iv_right).setBackgroundResource(R.mipmap.icon_coin_bill);

        titleBar.setOnRightListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                ToastUtil.showToast(WithdrawActivity.this,"功能即将开放！");
            }
        });
    }

    @Override
    protected void initData() {
        // Must run before showLoadingLayout below, because statusLayoutManager is null until it
        // does.
        initStatusLayout();
        adapter = new WithdrawAdapter(R.layout.item_redraw, items);
        rvCoinCash.setLayoutManager(new LinearLayoutManager(this));
        rvCoinCash.setAdapter(adapter);
        ((WithdrawPresenter)presenter).loadWithdrawList();
        statusLayoutManager.showLoadingLayout();

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only tv_take_coin reacts; clicks on other child views of a row are ignored.
                if(view.getId() == R.id.tv_take_coin){
                    ToastUtil.showToast(WithdrawActivity.this,"功能即将开放！");
                }
            }
        });
    }

    protected WithdrawPresenter attachPresenter() {
        return new WithdrawPresenter(this);
    }

    public void showWithdrawList(List<WithdrawBean.ListBean> list) {
        // Leaves the loading state first, then switches to the empty layout when the list is null
        // or has size 0. For example, an empty list shows the empty tip with its refresh click,
        // and a list of 3 shows 3 rows.
        statusLayoutManager.showSuccessLayout();
        if(list == null|| list.size() <= 0){
            statusLayoutManager.showEmptyLayout();
        }else {
            // Clearing before addAll makes each result replace the previous rows instead of
            // appending to them; setNewData then refreshes the adapter with the same list.
            items.clear();
            items.addAll(list);
            adapter.setNewData(items);
        }
    }

    public void showError(String error) {
        ToastUtil.showToast(this,error);
        // The error layout's btn_retry, registered in initStatusLayout, is the way back to loading
        // from here.
        statusLayoutManager.showErrorLayout();
    }

    /**
     * 初始化状态布局
     */
    private void  initStatusLayout(){
        // Only btn_retry is registered as the click view on the error layout; the empty and error
        // handlers below do the same thing, show loading and reload.
        statusLayoutManager = new StatusLayoutManager.Builder(llCoinCash)
                .setEmptyLayout(R.layout.news_layout_empty)
                .setErrorLayout(R.layout.news_layout_error)
                .setErrorClickViewID(R.id.btn_retry)
                .setOnStatusChildClickListener(new DefaultOnStatusChildClickListener() {
                    @Override
                    public void onEmptyChildClick(View view) {
                        statusLayoutManager.showLoadingLayout();
                        ((WithdrawPresenter)presenter).loadWithdrawList();
                    }

                    @Override
                    public void onErrorChildClick(View view) {
                        statusLayoutManager.showLoadingLayout();
                        ((WithdrawPresenter)presenter).loadWithdrawList();
                    }
                })
                .build();
        // The view from statusLayoutManager.getEmptyLayout() must contain tv_empty_tip, otherwise textView is
        // null and setText throws.
        TextView textView = statusLayoutManager.getEmptyLayout().findViewById(R.id.tv_empty_tip);
        textView.setText("暂无提现方式！点击可刷新");
    }
}
