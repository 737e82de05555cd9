/*
 * Shows one wallet row per coin. Each row has the coin's logo, total amount and its value, the
 * available and locked amounts, and a take-out button. convert passes each ListBean to
 * bindWithdraw. bindWithdraw resolves the logo URL, formats four amounts, fills the texts and
 * registers the button as a child click.
 */
package com.privimex.sweetsdaily.model.mine.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.entity.award.WithdrawBean;
import com.privimex.sweetsdaily.net.ApiClient;
import com.privimex.sweetsdaily.util.ImageLoader;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class WithdrawAdapter extends BaseQuickAdapter<WithdrawBean.ListBean, BaseViewHolder> {


    public WithdrawAdapter(int layoutResId, @Nullable List<WithdrawBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawBean.ListBean item) {
        bindWithdraw(helper, item);
    }

    protected void bindWithdraw(BaseViewHolder holder, WithdrawBean.ListBean listBean) {

        String symbol=listBean.getSymbol();
        String url=listBean.getUrl();
        // Drops the base URL's last character and prefixes it to any url without "http". Given a
        // trailing separator, base "X/" plus "/a.png" gives "X/a.png". url must be non-null.
        String baseUrl=ApiClient.getBaseUrl().substring(0, ApiClient.getBaseUrl().length() - 1);
        if(url.indexOf("http")==-1){
            url=baseUrl+url;
        }
        //设置提币的保留小数点的格式
        NumberFormat nf = new DecimalFormat("#,##0.00");
        // The pattern keeps two decimals with grouping, so 1234.5 becomes "1,234.50" and 0.5
        // becomes "0.50".
        String sum=nf.format(listBean.getSum());
        String price=nf.format(listBean.getPrice());
        String unavailable=nf.format(listBean.getUnavailable());
        String available=nf.format(listBean.getAvailable());
        ImageLoader.loadImage(mContext, holder.getView(R.id.iv_coin_logo),
                url);
        holder.setText(R.id.tv_current_coin, sum+symbol)
                .setText(R.id.tv_coin_worth, "≈￥" + price)
                .setText(R.id.tv_subtip, "当前"+listBean.getName())
                .setText(R.id.tv_coin_unlock, available+symbol)
                .setText(R.id.tv_coin_lock, unavailable+symbol);
        // The comparison ignores case, so "tg" or "TG" gets one label and other symbols get
        // another. Both register the same child click id.
        if(listBean.getSymbol().equalsIgnoreCase("TG")){
            holder.setText(R.id.tv_take_coin, "提现").addOnClickListener(R.id.tv_take_coin);
        }else{
            holder.setText(R.id.tv_take_coin, "提币").addOnClickListener(R.id.tv_take_coin);
        }
    }
}
