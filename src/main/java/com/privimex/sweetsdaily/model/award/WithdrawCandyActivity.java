/*
 * Candy withdraw form made of two payment-type rows that act as a mutually exclusive choice, a
 * RecyclerView of amount tiles, and two texts with red-highlighted numbers. It has no presenter.
 * initView wires the title bar, the adapter and the payment-type clicks, then initData sets the
 * styled texts and fills the tiles from values built locally.
 */
package com.privimex.sweetsdaily.model.award;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.code.qjl.qlibrary.recyclerview.YunGridLayoutManager;
import com.code.qjl.qlibrary.widget.ThrottleButton;
import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.base.BaseActivity;
import com.privimex.sweetsdaily.base.BaseContract;
import com.privimex.sweetsdaily.entity.award.WithdrawCandyBean;
import com.privimex.sweetsdaily.model.award.adapter.WithdrawValueAdapter;
import com.privimex.sweetsdaily.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Candy withdraw screen with no presenter; the amount grid is filled locally by loadWithdrawValues.
 */
public class WithdrawCandyActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.tv_take_explain)
    TextView textViewExplain;
    @BindView(R.id.tv_able_count)
    TextView textViewAbleCount;
    @BindView(R.id.ll_type_wechat)
    LinearLayout linearLayoutTypeWechat;
    @BindView(R.id.ll_type_alipay)
    LinearLayout linearLayoutAliPay;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.btn_submit)
    ThrottleButton buttonSubmit;

    private WithdrawValueAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_candy;
    }

    @Override
    protected BaseContract.Presenter createPresenter() {
        // No presenter is created for this screen.
        return null;
    }

    @Override
    protected void initView() {
        titleBar.setOnBackListener(v->finish());
        recyclerView.setLayoutManager(new YunGridLayoutManager(this,2));
        // The adapter must exist before initData's loadWithdrawValues calls setNewData on it.
        adapter = new WithdrawValueAdapter();
        recyclerView.setAdapter(adapter);

        // Each row selects itself and deselects the other, so at most one payment type is selected
        // after any click.
        linearLayoutAliPay.setOnClickListener(v->{
            linearLayoutAliPay.setSelected(true);
            linearLayoutTypeWechat.setSelected(false);
        });

        linearLayoutTypeWechat.setOnClickListener(v->{
            linearLayoutTypeWechat.setSelected(true);
            linearLayoutAliPay.setSelected(false);
        });
    }

    @Override
    protected void initData() {
        SpannableString spanText = new SpannableString("1.提现申请将在：1~3个小时内审批到账;如遇高峰期，将延迟到账，请耐心等候");
        // Indices 9 to 13 (end exclusive) cover the characters "1~3个" that follow the full-width
        // colon at index 8.
        spanText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,R.color.color_text_nor_red)),9,13,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//数字内容
        textViewExplain.setText(spanText);

        SpannableString spanCount = new SpannableString("可提现糖果数：1000");
        // The span runs from index 7, just after the colon, to the end of the string, so it
        // colours "1000".
        spanCount.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,R.color.color_text_nor_red)),7,spanCount.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//数字内容
        textViewAbleCount.setText(spanCount);

        loadWithdrawValues();
    }

    private void loadWithdrawValues() {
        //测试数据
        List<WithdrawCandyBean> withdrawCandyBeans = new ArrayList<>();
        // Builds 16 tiles: i = 0 gives money 1 and 100 candies, and i = 15 gives money 16 and 1600
        // candies.
        for (int i = 0; i < 16; i++) {
            WithdrawCandyBean withdrawCandyBean = new WithdrawCandyBean();
            int value = 1+i;
            withdrawCandyBean.setMoney(value);
            withdrawCandyBean.setCandyCount(value*100);
            withdrawCandyBeans.add(withdrawCandyBean);
        }
        // setNewData replaces whatever the adapter held before.
        adapter.setNewData(withdrawCandyBeans);
    }
}
