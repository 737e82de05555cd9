/*
 * Runs the login screen's network calls: SMS login, SMS code request and WeChat login. Each method
 * packs its arguments into a JSON body, posts it through ApiService with requestData, and turns
 * the result into a call on the attached LoginMobileActivity. Both login methods post to the same
 * login endpoint and differ only in the keys they send. Server refusals forward the server's
 * message. Thrown errors in the two SMS flows show a fixed text, and in the WeChat flow they pass
 * the exception message on.
 */
package com.privimex.sweetsdaily.model.account.presenter;

import com.privimex.sweetsdaily.base.BasePresenter;
import com.privimex.sweetsdaily.entity.award.TokenInfoBean;
import com.privimex.sweetsdaily.model.account.LoginMobileActivity;
import com.privimex.sweetsdaily.net.ApiClient;
import com.privimex.sweetsdaily.net.ResultCallback;
import com.privimex.sweetsdaily.net.api.ApiService;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginMobilePresenter extends BasePresenter<LoginMobileActivity> {
    public LoginMobilePresenter(LoginMobileActivity view) {
        this.attachView(view);
    }

    /**
     * A null argument removes its key from the JSON, since put with a null value drops the entry.
     */
    public void loginWithSms(String mobile, String code, String invitCode, String devicToken) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cellphone", mobile);
            jsonObject.put("sms_code", code);
            jsonObject.put("invite_code", invitCode);
            jsonObject.put("device_token", devicToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        requestData(ApiClient.getInstance().createService(ApiService.class)
                .login(body), new ResultCallback<TokenInfoBean>() {
            @Override
            public void onSuccess(TokenInfoBean response) {
                // The whole TokenInfoBean goes to the view; keeping the token is up to the
                // activity.
                view.onLoginSuccess(response);
            }

            @Override
            public void onFailure(int responseCode, String msg) {
                view.showMessage(msg);
            }

            @Override
            public void onError(Throwable error) {
                // A fixed text replaces the exception message, so the cause of the error is not
                // shown to the user.
                view.showMessage("数据异常，登录失败！");
            }

            @Override
            public void onJsonSuccess(JSONObject jsonObject) {

            }
        });
    }

    public void sendSmsCode(String mobile) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cellphone", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        requestData(ApiClient.getInstance().createService(ApiService.class)
                .sendSmsCode(body), new ResultCallback<TokenInfoBean>() {
            @Override
            public void onSuccess(TokenInfoBean response) {
                // The success notice is sent through showError rather than showMessage; how it
                // looks depends on the activity.
                view.showError("验证码发送成功");
            }

            @Override
            public void onFailure(int responseCode, String msg) {
                view.showMessage(msg);
            }

            @Override
            public void onError(Throwable error) {
                view.showMessage("数据异常，获取验证码失败！");
            }

            @Override
            public void onJsonSuccess(JSONObject jsonObject) {

            }
        });
    }

    /**
     * The body carries only wechat_code. Success is reported through onTokenReceived instead of
     * onLoginSuccess.
     */
    public void loginWithWechat(String wechatCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("wechat_code", wechatCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        requestData(ApiClient.getInstance().createService(ApiService.class)
                .login(body), new ResultCallback<TokenInfoBean>() {
            @Override
            public void onSuccess(TokenInfoBean response) {
                view.onTokenReceived(response);
            }

            @Override
            public void onFailure(int responseCode, String msg) {
                // Failures here show through showWechatLoginError rather than showMessage.
                view.showWechatLoginError(msg);
            }

            @Override
            public void onError(Throwable error) {
                // Unlike the SMS flows, the raw exception message is passed on here, and it can be
                // null.
                view.showWechatLoginError(error.getMessage());
            }

            @Override
            public void onJsonSuccess(JSONObject jsonObject) {

            }
        });
    }
}
