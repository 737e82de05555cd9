/*
 * Receives WeChat SDK results: handleIntent passes each incoming Intent to the shared IWXAPI with
 * this Activity as handler, and onResp turns the response into EventBus events and toasts. Login
 * success posts a CodeMessageEntity carrying the auth code. Share success posts an IdNameEntity
 * with the share type saved in preferences. Denials and cancelled logins post a CodeMessageEntity
 * with code 1 and a message. The Activity finishes on every resume and hides the soft keyboard
 * when destroyed.
 */
package com.privimex.sweetsdaily.wxapi;

import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

import com.privimex.sweetsdaily.base.App;
import com.privimex.sweetsdaily.entity2.CodeMessageEntity;
import com.privimex.sweetsdaily.entity2.IdNameEntity;
import com.privimex.sweetsdaily.util.SpUtils;
import com.privimex.sweetsdaily.util.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信请求回调Activity
 */
public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideKeyboard();
    }

    private void hideKeyboard() {
        //隐藏输入键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method is active and a focused view still has a
        // window token to pass in.
        boolean isOpen = imm.isActive();
        if (isOpen && getCurrentFocus() != null &&
                getCurrentFocus().getWindowToken() != null) {
            // /隐藏软键盘
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Read once per response; -1 comes back when no share type was saved, and the value is
        // used only on share success.
        int shareType = (int) SpUtils.getValue(this, "WX_SHARE_TYPE", -1);
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK://发送成功
                // Success is split by response type: only an auth response carries a code, so the
                // cast to SendAuth.Resp stays inside that branch.
                if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                    //微信登录授权
                    String code = ((SendAuth.Resp) baseResp).code;
                    org.greenrobot.eventbus.EventBus.getDefault().post(new CodeMessageEntity(0, code));
                    ToastUtil.showToast(App.getAppContext(), "微信登录成功！");
                } else {
                    ToastUtil.showToast(App.getAppContext(), "微信分享成功！");
                    org.greenrobot.eventbus.EventBus.getDefault().post(new IdNameEntity(shareType, ""));
                }
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED://用户拒绝授权
                org.greenrobot.eventbus.EventBus.getDefault().post(new CodeMessageEntity(1, "拒绝授权"));
                // This case always finishes, while -2 finishes only when getType() is 1; a cancelled
                // share only shows a toast.
                WXEntryActivity.this.finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL://用户取消
                if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new CodeMessageEntity(1, "取消授权"));
                    WXEntryActivity.this.finish();
                } else {
                    ToastUtil.showToast(App.getAppContext(), "微信分享失败！");
                }

                break;
            // Any other error code gets one generic toast and closes the Activity.
            default://其他异常
                ToastUtil.showToast(App.getAppContext(), "微信登录/分享未知异常！");
                WXEntryActivity.this.finish();
                break;

        }

    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // 声明当前类实现了IWXAPIEventHandler接口并实现了相关回调方法，并调用IWXAPI的handleIntent(Intent intent,
        // IWXAPIEventHandler handler)传入原生onResp()回调对应的Intent和IWXAPIEventHandler实例，
        // 微信终端在回调时会触发IWXAPIEventHandler中对应的onResp()
        App.getWxApi().handleIntent(intent, this);
    }

    /**
     * finish runs on every resume, so the Activity never stays in front; the finish calls in
     * onResp only close it sooner.
     */
    @Override
    protected void onResume() {
        super.onResume();
        WXEntryActivity.this.finish();
    }
}
