package com.privimex.sweetsdaily.wxapi;

import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

import com.privimex.sweetsdaily.base.App;
import com.privimex.sweetsdaily.entity2.CodeMessageEntity;
import com.privimex.sweetsdaily.entity2.IdNameEntity;
import com.privimex.sweetsdaily.util.SpUtils;
import com.privimex.sweetsdaily.util.ToastUtil;
import com.tencent.a.a.b.a;
import com.tencent.a.a.b.b;
import com.tencent.a.a.f.c;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信请求回调Activity
 */
public class WXEntryActivity extends WXCallbackActivity implements c {

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The focus and its window token are both checked before hiding, because either can be
        // null.
        hideKeyboard();
        // 声明当前类实现了IWXAPIEventHandler接口并实现了相关回调方法，并调用IWXAPI的handleIntent(Intent intent,
        // IWXAPIEventHandler handler)传入原生onResp()回调对应的Intent和IWXAPIEventHandler实例，
        // 微信终端在回调时会触发IWXAPIEventHandler中对应的onResp()
        App.getWxApi().a(getIntent(), this);
    }

    private void hideKeyboard() {
        //隐藏输入键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean isOpen = imm.isActive();
        if (isOpen && getCurrentFocus() != null &&
                getCurrentFocus().getWindowToken() != null) {
            // /隐藏软键盘
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void a(a req) {

    }

    @Override
    public void a(b baseResp) {
        // Defaults to -1 when nothing was stored; the value is sent with the share-success event.
        int shareType = (int) SpUtils.getValue(this, "WX_SHARE_TYPE", -1);
        switch (baseResp.a) {
            case 0://发送成功
                // Only the value 1 takes this path, and the cast below relies on it.
                if (baseResp.a() == 1) {
                    //微信登录授权
                    String code = ((com.tencent.a.a.d.c.b) baseResp).e;
                    org.greenrobot.eventbus.c.a().d(new CodeMessageEntity(0, code));
                    ToastUtil.showToast(App.getAppContext(), "微信登录成功！");
                } else {
                    ToastUtil.showToast(App.getAppContext(), "微信分享成功！");
                    org.greenrobot.eventbus.c.a().d(new IdNameEntity(shareType, ""));
                }
                break;
            case -4://用户拒绝授权
                org.greenrobot.eventbus.c.a().d(new CodeMessageEntity(1, "拒绝授权"));
                // This case always finishes, while -2 finishes only when a() is 1; a cancelled
                // share only shows a toast.
                WXEntryActivity.this.finish();
                break;
            case -2://用户取消
                if (baseResp.a() == 1) {
                    org.greenrobot.eventbus.c.a().d(new CodeMessageEntity(1, "取消授权"));
                    WXEntryActivity.this.finish();
                } else {
                    ToastUtil.showToast(App.getAppContext(), "微信分享失败！");
                }

                break;
            default://其他异常
                ToastUtil.showToast(App.getAppContext(), "微信登录/分享未知异常！");
                WXEntryActivity.this.finish();
                break;

        }

    }

    @Override
    protected void a(Intent intent) {
        super.a(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The activity finishes every time it resumes, so it never stays on screen.
        WXEntryActivity.this.finish();
    }

    @Override
    public void a(com.umeng.weixin.umengwx.b resp) {

    }
}
