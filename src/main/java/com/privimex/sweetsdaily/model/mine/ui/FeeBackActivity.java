/*
 * Collects feedback text and an optional contact, and posts both as JSON to
 * UserCenterApi.sendFeedback. The submit button checks the text before sending. The reply body is
 * parsed as JSON, and its code and msg decide between closing with a thank-you toast, posting a
 * FlagEntity(true) login event, or showing the server's message. The request is composed with
 * bindLifecycle, and network errors show a fixed toast.
 */
package com.privimex.sweetsdaily.model.mine.ui;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.base.App;
import com.privimex.sweetsdaily.base.BaseActivity;
import com.privimex.sweetsdaily.base.BaseContract;
import com.privimex.sweetsdaily.entity2.FlagEntity;
import com.privimex.sweetsdaily.model.account.LoginMobileActivity;
import com.privimex.sweetsdaily.net.ApiClient;
import com.privimex.sweetsdaily.net.api.UserCenterApi;
import com.privimex.sweetsdaily.util.ToastUtil;
import com.privimex.sweetsdaily.widgets.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class FeeBackActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.edt_input)
    EditText editTextInput;
    @BindView(R.id.edt_mobile)
    EditText editTextMobile;
    @BindView(R.id.tv_submit)
    TextView textViewSubmit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fee_back;
    }

    @Override
    protected void initView() {
        titleBar.setOnBackListener(v -> finish());

        textViewSubmit.setOnClickListener(v -> {
            // Empty feedback stops here with a toast and no request. The contact field may be left
            // empty.
            if (editTextInput.getText().length() == 0) {
                showToast("请输入反馈信息");
                return;
            }
            String mobile = editTextMobile.getText().length() == 0 ? "" : editTextMobile.getText().toString();
            submitFeedback(editTextInput.getText().toString(), mobile);
        });
    }

    public void submitFeedback(String feedback, String contact) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content", feedback);
            jsonObject.put("contact", contact);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The JSON body carries the content and contact keys.
        RequestBody strBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        ApiClient.getInstance().createService(UserCenterApi.class).sendFeedback(strBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindLifecycle())
                .subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody body) {
                        handleResponse(body);
                    }

                    public void handleResponse(ResponseBody body) {
                        try {
                            // body.string() reads the whole body once. A read failure ends in the
                            // IOException catch, and bad JSON or a missing code ends in the
                            // JSONException catch. Both only print the stack trace.
                            JSONObject reply = new JSONObject(body.string());
                            int code = reply.getInt("code");
                            if (code == 0) {
                                ToastUtil.showToast(FeeBackActivity.this, "提交成功，谢谢您的宝贵意见！");
                                finish();
                                return;
                            } else if (code == 2 || reply.getString("msg").equalsIgnoreCase("user not logged in")) {
                                if (App.findActivity(LoginMobileActivity.class) == null) {
                                    EventBus.getDefault().post(new FlagEntity(true));
                                }
                            } else if (code == 4 || new String(reply.getString("msg").getBytes("UTF-8"), "UTF-8").equalsIgnoreCase("用户不存在")) {
                                if (App.findActivity(LoginMobileActivity.class) == null) {
                                    EventBus.getDefault().post(new FlagEntity(true));
                                }
                            } else if (new String(reply.getString("msg").getBytes("UTF-8"), "UTF-8").contains("未登录")) {
                                if (App.findActivity(LoginMobileActivity.class) == null) {
                                    EventBus.getDefault().post(new FlagEntity(true));
                                }
                            } else {
                                // Any other reply shows the server's msg and keeps the form filled
                                // so it can be submitted again.
                                ToastUtil.showToast(FeeBackActivity.this, reply.optString("msg"));
                                return;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors keep the screen and its input as they are.
                        ToastUtil.showToast(FeeBackActivity.this, "提交失败，请检查你的网络环境！");
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }


    @Override
    protected void initData() {
    }

    @Override
    protected BaseContract.Presenter createPresenter() {
        // No presenter is used, because the request is made directly in submitFeedback.
        return null;
    }
}
