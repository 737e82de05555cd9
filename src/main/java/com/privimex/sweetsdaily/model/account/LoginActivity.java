/*
 * Shows the login choices from activity_activity and opens LoginMobileActivity when the mobile
 * option is tapped; it has no presenter and loads no data.
 */
package com.privimex.sweetsdaily.model.account;

import android.widget.TextView;

import butterknife.BindView;

import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.base.BaseActivity;
import com.privimex.sweetsdaily.base.BaseContract;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.tv_login_wechat)
    TextView textViewLoginWeChat;
    @BindView(R.id.tv_login_mobile)
    TextView textViewLoginMobile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_activity;
    }

    @Override
    protected void initView() {
        textViewLoginWeChat.setOnClickListener(view -> {

        });

        // finish is not called, so this screen stays underneath LoginMobileActivity.
        textViewLoginMobile.setOnClickListener(v -> openActivity(LoginMobileActivity.class));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected BaseContract.Presenter createPresenter() {
        return null;
    }
}
