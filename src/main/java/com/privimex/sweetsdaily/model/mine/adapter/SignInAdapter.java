/*
 * Shows one row per sign-in day with the day label, the award amount and a sign-in icon; convert
 * delegates each row to bindSignIn.
 */
package com.privimex.sweetsdaily.model.mine.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.entity.award.SubSignInBean;

import java.util.List;

public class SignInAdapter extends BaseQuickAdapter<SubSignInBean, BaseViewHolder> {


    public SignInAdapter(int layoutResId, @Nullable List<SubSignInBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubSignInBean item) {
        bindSignIn(helper, item);
    }

    protected void bindSignIn(BaseViewHolder holder, SubSignInBean signInBean) {
        // The award count is converted with String.valueOf so setText gets text rather than an
        // int, which would be read as a string resource id.
        holder.setText(R.id.tv_item_sign_day, signInBean.getDay())
                .setText(R.id.tv_item_sign_award, String.valueOf(signInBean.getAwardCount()));
        //根据签到状态来设置签到按钮的状态
        if (signInBean.isSign()) {
            // Both branches set a background, so a recycled row never keeps the other sign-in
            // state.
            holder.getView(R.id.iv_item_sign).setBackgroundResource(R.mipmap.icon_candy_siginbtn);
        }else {
            holder.getView(R.id.iv_item_sign).setBackgroundResource(R.mipmap.icon_candy_siginbtn_disabled);
        }
    }
}
