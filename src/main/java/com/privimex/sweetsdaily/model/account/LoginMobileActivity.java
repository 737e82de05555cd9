/*
 * Runs a login screen that signs the user in with a phone number and SMS code, or starts a WeChat
 * authorization request. Every click goes through one onClick switch, which checks the form and
 * hands the work to a LoginMobilePresenter. Results come back through the MobileContract
 * callbacks. A CodeMessageEntity posted on the EventBus is either forwarded to the presenter for a
 * WeChat login or shown as an error. After a successful login the token and profile fields are
 * saved through SpUtils and a CheckedEntity(true) is posted. The screen then closes, or moves to
 * BindMobileActivity when the account has no phone. A layout listener scrolls the form so the
 * focused field stays above the soft keyboard.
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
import com.privimex.sweetsdaily.entity2.CodeMessageEntity;
import com.privimex.sweetsdaily.entity.award.TokenInfoBean;
import com.privimex.sweetsdaily.model.account.contract.MobileContract;
import com.privimex.sweetsdaily.model.account.presenter.LoginMobilePresenter;
import com.privimex.sweetsdaily.util.SpUtils;
import com.privimex.sweetsdaily.util.ToastUtil;
import com.privimex.sweetsdaily.widgets.ObservableScrollView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginMobileActivity extends BaseActivity implements MobileContract {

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
    private String tag = getClass().getSimpleName();

    @BindView(R.id.login_scrollview)
     ObservableScrollView scrollView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_mobile;
    }

    @Override
    protected BaseContract.Presenter createPresenter() {
        // Delegates to attachPresenter so that a subclass can supply its own presenter.
        return attachPresenter();
    }


    @Override
    protected void initView() {
        // The listener is added once here and then runs on every global layout pass for as long as
        // the view lives.
        bindKeyboardScroll(scrollView, this);
        textViewCode.setDisableRegex("倒计时 ss");
        textViewCode.setAfterMessage("重新发送");

    }

    /**
     * Whatever this returns is cast to LoginMobilePresenter in onClick and onEvent. An override
     * must therefore return that type or a subclass, or those casts throw ClassCastException.
     */
    protected LoginMobilePresenter attachPresenter() {
        return new LoginMobilePresenter(this);
    }

    @Override
    protected void initData() {

    }


    @OnClick({R.id.iv_back, R.id.tv_get_code, R.id.iv_login_by_wechat, R.id.btn_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_get_code: //发送验证码

                // The countdown starts before the SMS request is sent, so the button is already
                // counting even if the request later fails through showError. Nothing is sent when
                // the phone check fails.
                if(validatePhone()){
                    textViewCode.startCountDown();
                    ((LoginMobilePresenter) presenter).sendSmsCode(editTextPhone.getText().toString());
                }

                break;
            case R.id.btn_login: //提交数据
                // isFormValid repeats the phone check, so a login is never attempted with a phone
                // number that fails validatePhone.
                if (isFormValid()) {
                    // When no device token has been stored, the default "" is read and passed on
                    // as the fourth argument.
                    String token = (String) SpUtils.getValue(this, "USER_DEVICE_TOKEN_KEY", "");
                    ((LoginMobilePresenter) presenter).loginWithSms(editTextPhone.getText().toString(), editTextCode.getText().toString(), edtInvitationCode.getText().toString(), token);
                }

                break;
            case R.id.iv_login_by_wechat:
                // Returning here leaves onClick just as break would, so no auth request is built
                // when the app is missing.
                if(!App.getWxApi().isWXAppInstalled()){
                    ToastUtil.showToast(this,"您还未安装微信客户端！");
                    return;
                }

                final SendAuth.Req authReq = new SendAuth.Req();
                authReq.scope = "snsapi_userinfo";
                // The state is a fixed value that goes out with the request.
                authReq.state = "1";
                App.getWxApi().sendReq(authReq);
                break;

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CodeMessageEntity event) {
        // Code 0 means the message carries the value handed to loginWithWechat. Any other code
        // means the message is shown to the user as it is.
        if (event.code == 0) {
            ((LoginMobilePresenter) presenter).loginWithWechat(event.message);
        } else {
           ToastUtil.showToast(this,event.message);
        }
    }

    /**
     * The empty case is checked first so that it gets its own prompt. Only non-empty input reaches
     * PhoneValidator. Each failure shows one toast and returns false.
     */
    private boolean validatePhone() {
        if (editTextPhone.getText().length() == 0) {
            showToast("请输入手机号码");
            return false;
        } else if (!PhoneValidator.isMobileNumber(editTextPhone.getText().toString())) {
            showToast("请输入正确的手机号码");
            return false;
        }
        return true;
    }

    /**
     * Checks run in the order phone, code, agreement box, and stop at the first failure, so only
     * one toast appears per click. Example: a valid phone with an empty code shows the code
     * prompt, even if the box is unchecked.
     */
    private boolean isFormValid() {
        if (validatePhone()) {
            if (editTextCode.getText().length() == 0) {
                showToast("请输入验证码");
                return false;
            } else if (!checkBoxAgreement.isChecked()) {
                showToast("请先同意注册协议");
                return false;
            } else return true;
        } else {
            return false;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are passed on to UMShareAPI so that its social-login callbacks can
        // complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onTokenReceived(TokenInfoBean infoBean) {
            // These are the same five keys that onLoginSuccess writes, so later reads find the
            // session whichever login path was used.
            SpUtils.putValue(this, "USER_TOKEN_KEY", infoBean.getJwt());
            SpUtils.putValue(this, "USER_NAME_KEY", infoBean.getUsername());
            SpUtils.putValue(this, "USER_BIND_PHONE_KEY", infoBean.isHas_cellphone());
            SpUtils.putValue(this, "USER_HEAD_KEY", infoBean.getAvatar());
            SpUtils.putValue(this, "USER_INVITE_CODE", infoBean.getInvite_code());

            // An account without a bound phone is sent to BindMobileActivity instead of being
            // reported as logged in, so no CheckedEntity is posted on that branch.
            if(infoBean.isHas_cellphone()){
                EventBus.getDefault().post(new CheckedEntity(true));
                finish();
            }else{
                Intent intent=new Intent(this,BindMobileActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // Finishing after startActivity removes this screen, so going back from the bind
                // screen does not return to the login form.
                finish();
            }
        }


    @Override
    public void showWechatLoginError(String msg) {
        ToastUtil.showToast(this,msg);
    }

    @Override
    public void onLoginSuccess(TokenInfoBean infoBean) {
            // Unlike onTokenReceived, this path always posts CheckedEntity(true) and closes,
            // whatever isHas_cellphone holds.
            SpUtils.putValue(this, "USER_TOKEN_KEY", infoBean.getJwt());
            SpUtils.putValue(this, "USER_NAME_KEY", infoBean.getUsername());
            SpUtils.putValue(this, "USER_BIND_PHONE_KEY", infoBean.isHas_cellphone());
            SpUtils.putValue(this, "USER_HEAD_KEY", infoBean.getAvatar());
            SpUtils.putValue(this, "USER_INVITE_CODE", infoBean.getInvite_code());


            ToastUtil.showToast(this,"登录成功！");
            EventBus.getDefault().post(new CheckedEntity(true));
            finish();

    }

    @Override
    public void showError(String msg) {
        ToastUtil.showToast(this,msg);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showToast(this,msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }



    /**
     * r.bottom is the bottom of the visible window area. When the keyboard is up it sits well
     * below the root view's height. A gap of more than 100 px is taken to mean the keyboard is
     * showing. Example: root height 1920 and r.bottom 1100 give a gap of 820, so the keyboard is
     * showing. A gap of 0 or a small bar of 60 takes the reset branch instead.
     */
    private void bindKeyboardScroll(final ScrollView svLogin, final Activity activity) {
        svLogin.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                svLogin.getWindowVisibleDisplayFrame(r);
                int screenHeight = svLogin.getRootView().getHeight();
                // 虚拟键盘弹出，屏幕高度发生变化，>100时为键盘弹出
                if ((screenHeight - r.bottom) > 100) {
                    // 所以焦点下面的view， 用getCurrentFocus方法来得到焦点的view
                    View view = activity.getCurrentFocus();
                    if (view != null) {
                        // 得到焦点控件的左上角cell， 高度对应y
                        int[] targetCell = new int[2];
                        // Window coordinates are used so the field's bottom can be compared with
                        // r.bottom in the same space.
                        view.getLocationInWindow(targetCell);
                        // 焦点控件的左下角cell的y坐标
                        int editTextBottomY = targetCell[1] + view.getHeight();
                        // 键盘弹出，获取焦点控件左下角的cell应该在已经显示的屏幕内，否则添加滚动高度
                        // 这个公式得这么理解：已经滚动的 + 可视窗口 + 屏幕未显示 = view顶部cell + view的高度
                        // 推导出view被遮住的高度的公式
                        int heightDiff = editTextBottomY - r.bottom;
                        // Example: field bottom 1250 and visible bottom 1100 scroll 150 further
                        // down. The hidden amount is added to the current offset.
                        if (r.bottom < editTextBottomY) {
                            // After this scroll the next layout pass finds the field's bottom at
                            // or above r.bottom, so the scroll is not applied again.
                            svLogin.scrollBy(0, heightDiff);
                        }
                    }
                } else {
                    // 键盘收起后，需要还原scrollView的高度，否则在某些机型下键盘收起界面依旧发生偏移
                    svLogin.scrollTo(0, 0);
                }
            }
        });
    }

}
