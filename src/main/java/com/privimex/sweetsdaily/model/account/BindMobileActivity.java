/*
 * Lets a user bind a mobile number: they enter the phone, request an SMS code, type the code and
 * an invitation code, accept the agreement and submit. onClick validates the input and hands work
 * to BindMobilePresenter, which answers through the AccountContract callbacks. On success it posts
 * CheckedEntity(true) on the EventBus and closes. A layout listener on the scroll view scrolls the
 * focused field above the on-screen keyboard.
 */
package com.privimex.sweetsdaily.model.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.code.qjl.qlibrary.util.PhoneValidator;
import com.code.qjl.qlibrary.widget.CodeCountDownTextView;
import com.code.qjl.qlibrary.widget.ThrottleButton;
import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.base.App;
import com.privimex.sweetsdaily.base.BaseActivity;
import com.privimex.sweetsdaily.base.BaseContract;
import com.privimex.sweetsdaily.entity2.CheckedEntity;
import com.privimex.sweetsdaily.model.account.contract.AccountContract;
import com.privimex.sweetsdaily.model.account.presenter.BindMobilePresenter;
import com.privimex.sweetsdaily.util.SpUtils;
import com.privimex.sweetsdaily.util.ToastUtil;
import com.privimex.sweetsdaily.widgets.ObservableScrollView;
import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.EventBus;

public class BindMobileActivity extends BaseActivity implements AccountContract{


    @BindView(R.id.edt_code)
    EditText editTextCode;
    @BindView(R.id.edt_phone)
    EditText editTextPhone;
    @BindView(R.id.checkbox_agreement)
    CheckBox checkBoxAgreement;
    @BindView(R.id.tv_get_code)
    CodeCountDownTextView textViewCode;
    @BindView(R.id.edt_invitation_code)
    EditText edtInvitationCode;
    @BindView(R.id.tv_other)
    TextView tvOther;
    @BindView(R.id.iv_login_by_wechat)
    ImageView ivLoginByWechat;
    @BindView(R.id.ll_other_login_type)
    LinearLayout llOther;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.btn_login)
    ThrottleButton btnLogin;
    @BindView(R.id.login_scrollview)
    ObservableScrollView scrollView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_mobile;
    }

    @Override
    protected void initView() {
        // Registered once here; the listener then runs on every layout pass for the life of the
        // screen.
        attachKeyboardListener(scrollView, this);
        textViewCode.setDisableRegex("倒计时 ss");
        textViewCode.setAfterMessage("重新发送");
        ToastUtil.showToast(this, "请先去绑定手机！");

        // The other-login row is hidden and the button relabelled, so the mobile login layout
        // serves for binding.
        llOther.setVisibility(View.GONE);
        btnLogin.setText(R.string.login_btn);
    }

    /**
     * onClick casts presenter to BindMobilePresenter, so whatever this returns must keep that type
     * or the cast fails at click time.
     */
    protected BindMobilePresenter attachPresenter() {
        return new BindMobilePresenter(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected BaseContract.Presenter createPresenter() {
        return attachPresenter();
    }

    @OnClick({R.id.iv_back, R.id.tv_get_code, R.id.btn_login, R.id.iv_login_by_wechat})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                // The countdown starts only after the phone passes validation, and the presenter
                // then sends the code to the entered number.
                if (isPhoneValid()) {
                    textViewCode.startCountDown();
                    ((BindMobilePresenter) presenter).sendSmsCode(editTextPhone.getText().toString());
                }
                break;
            case R.id.btn_login:
                // The device token defaults to an empty string when none is stored and is passed
                // on unchanged; the invitation code is sent without any check.
                if (validateInputs()) {
                    String deviceToken = (String) SpUtils.getValue(BindMobileActivity.this, "USER_DEVICE_TOKEN_KEY", "");
                    ((BindMobilePresenter) presenter).bindMobile(editTextPhone.getText().toString(), editTextCode.getText().toString(), edtInvitationCode.getText().toString(), deviceToken);
                }
                break;

            case R.id.iv_back:
                finish();
                break;
        }

    }

    /**
     * 校验手机号码
     */
    private boolean isPhoneValid() {
        // Empty is tested first so an empty field gets its own message instead of the format
        // error.
        if (editTextPhone.getText().length() == 0) {
            showToast("请输入手机号码");
            return false;
        }
        if (!PhoneValidator.isMobileNumber(editTextPhone.getText().toString())) {
            showToast("请输入正确的手机号码");
            return false;
        }
        return true;
    }

    /**
     * 校验输入
     */
    private boolean validateInputs() {

        // Checks run phone, then code, then agreement, and the first failure shows its toast and
        // stops. Example: a valid phone with an empty code returns false with the code message
        // even if the box is unchecked.
        if (isPhoneValid()) {
            if (editTextCode.getText().length() == 0) {
                showToast("请输入验证码");
                return false;
            }

            if (!checkBoxAgreement.isChecked()) {
                showToast("请先同意注册协议");
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also forwarded to UMShareAPI.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCodeSent(String message) {
        ToastUtil.showToast(this, "验证码发送成功！");
    }

    @Override
    public void onError(String message) {
        ToastUtil.showToast(this, message);
    }

    @Override
    public void onBindSuccess(String message) {
        // The event is posted before finish so subscribers learn of the binding; the toast uses
        // the application context because this activity closes right after.
        EventBus.getDefault().post(new CheckedEntity(true));
        ToastUtil.showToast(App.getAppContext(), "绑定成功！");
        finish();
    }

    @Override
    public void onFailure(String message) {
        // Failure and error callbacks both show the presenter's message as is.
        ToastUtil.showToast(this, message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void attachKeyboardListener(final ScrollView mScrollView, final Activity activity) {
        mScrollView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // r receives the visible window frame, whose bottom rises when the
                        // keyboard opens. Example: root height 1920 and r.bottom 1200 give a
                        // difference of 720, read as keyboard shown.
                        Rect r = new Rect();
                        //获取当前界面可视部分
                        mScrollView.getWindowVisibleDisplayFrame(r);
                        //获取屏幕的高度
                        int screenHeight = mScrollView.getRootView().getHeight();
                        //此处用来估算键盘的高度
                        int heightDifference = screenHeight - r.bottom;
                        // A difference over 100 is taken as the keyboard being shown; anything
                        // smaller goes to the else branch.
                        if (heightDifference > 100) {
                            int[] cousorLocation = new int[2];
                            int scrollHeight = 0;
                            // With no focused view there is nothing to reveal, so no scroll
                            // happens.
                            View v = activity.getCurrentFocus();
                            if (v != null) {
                                // cousorLocation[1] is the field's top in window pixels; its
                                // bottom edge minus r.bottom is how far it sits below the visible
                                // area.
                                v.getLocationInWindow(cousorLocation);
                                // 获取当前高度
                                scrollHeight = cousorLocation[1] + v.getHeight() - r.bottom;

                                if (r.bottom < cousorLocation[1] + v.getHeight()) { // 没有显示完整
                                    // Example: field top 1100, height 150 and r.bottom 1200 give
                                    // scrollHeight 50; since 1200 < 1250, the view scrolls to y
                                    // 50. scrollTo sets an absolute offset, not a relative one.
                                    mScrollView.scrollTo(0, scrollHeight);
                                }
                            }
                        } else {
                            // Keyboard hidden: the scroll position goes back to the top.
                            mScrollView.scrollTo(0, 0);
                        }
                    }
                }
        );
    }
}
