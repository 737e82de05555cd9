/*
 * Handles the phone-binding screen's network requests. Each method packs its arguments into a JSON
 * body, sends it through ApiService with the inherited requestData, and reports the outcome to the
 * attached BindMobileActivity. The view is attached in the constructor, so callbacks can use view
 * from the first request on. Both calls expect a TokenInfoBean, but neither success path reads it,
 * and onJsonSuccess does nothing in both.
 */
package com.privimex.sweetsdaily.model.account.presenter;

import com.privimex.sweetsdaily.base.BasePresenter;
import com.privimex.sweetsdaily.entity.award.TokenInfoBean;
import com.privimex.sweetsdaily.model.account.BindMobileActivity;
import com.privimex.sweetsdaily.net.ApiClient;
import com.privimex.sweetsdaily.net.ResultCallback;
import com.privimex.sweetsdaily.net.api.ApiService;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class BindMobilePresenter extends BasePresenter<BindMobileActivity> {
    public BindMobilePresenter(BindMobileActivity view) {
        attachView(view);
    }

    public void sendSmsCode(String mobile) {
        JSONObject jsonObject = new JSONObject();
        // put with a fixed key and a String value does not hit the catch in practice; a null
        // mobile removes the key, so the body is then an empty object.
        try {
            jsonObject.put("cellphone", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // No charset is given in the media type, so OkHttp encodes the string as UTF-8.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        requestData(ApiClient.getInstance().createService(ApiService.class)
                .sendSmsCode(body), new ResultCallback<TokenInfoBean>() {
            @Override
            public void onSuccess(TokenInfoBean response) {
                view.onCodeSent("验证码发送成功");
            }

            @Override
            public void onFailure(int responseCode, String msg) {
                // Server refusals and thrown errors both end in view.onError; for a thrown error
                // only its message is passed, which can be null.
                view.onError(msg);
            }

            @Override
            public void onError(Throwable error) {
                view.onError(error.getMessage());
            }

            @Override
            public void onJsonSuccess(JSONObject jsonObject) {

            }
        });
    }

    /**
     * All four values go to updateCellphone; any null argument is left out of the JSON rather than
     * sent as null.
     */
    public void bindMobile(String mobile, String code, String invitCode, String devicToken) {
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
                .updateCellphone(body), new ResultCallback<TokenInfoBean>() {
            @Override
            public void onSuccess(TokenInfoBean response) {
                // Success passes an empty string, while sendSmsCode passes a confirmation text.
                view.onBindSuccess("");
            }

            @Override
            public void onFailure(int responseCode, String msg) {
                // This flow reports both failure kinds through onFailure instead of onError.
                view.onFailure(msg);
            }

            @Override
            public void onError(Throwable error) {
                view.onFailure(error.getMessage());
            }

            @Override
            public void onJsonSuccess(JSONObject jsonObject) {

            }
        });
    }
}
