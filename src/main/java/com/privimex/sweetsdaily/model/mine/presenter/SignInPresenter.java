/*
 * Signs in for a given type and loads sign-in status through AwardApi, handing typed beans to
 * SignInActivity. signIn and loadSignInInfo are independent of each other. Neither reads a code
 * field itself, so on success the whole bean reaches the activity.
 */
package com.privimex.sweetsdaily.model.mine.presenter;

import com.privimex.sweetsdaily.base.BasePresenter;
import com.privimex.sweetsdaily.entity.award.GetTGInfoBean;
import com.privimex.sweetsdaily.entity.award.SignInBean;
import com.privimex.sweetsdaily.model.mine.ui.SignInActivity;
import com.privimex.sweetsdaily.net.ApiClient;
import com.privimex.sweetsdaily.net.ResultCallback;
import com.privimex.sweetsdaily.net.api.AwardApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInPresenter extends BasePresenter<SignInActivity> {
    public SignInPresenter(SignInActivity activity) {
        attachView(activity);
    }

    /**
     * 签到
     */
    public void signIn(String type) {
        JSONObject jo = new JSONObject();
        try {
            // type is the body's only field; for example, type daily gives a body holding only
            // type "daily".
            jo.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jo.toString());
        AwardApi api = ApiClient.getInstance().createService(AwardApi.class);
        requestData(api.signIn(body), new ResultCallback<SignInBean>() {
            @Override
            public void onSuccess(SignInBean response) {
                // The whole SignInBean is passed on without any code check here.
                view.onSignInSuccess(response);
            }

            @Override
            public void onJsonSuccess(JSONObject jo) {

            }

            @Override
            public void onFailure(int code, String msg) {
                // Failures of the sign-in itself go to onSignInFailed, while failures of
                // loadSignInInfo below go to showMessage instead.
                view.onSignInFailed(msg);
            }

            @Override
            public void onError(Throwable t) {
                view.onSignInFailed(t.getMessage());
            }
        });
    }

    /**
     * 获取签到信息
     */
    public void loadSignInInfo() {
        AwardApi api = ApiClient.getInstance().createService(AwardApi.class);
        requestData(api.getSignInInfo(), new ResultCallback<GetTGInfoBean>() {
            @Override
            public void onSuccess(GetTGInfoBean response) {
                // The GetTGInfoBean reply reaches onSignInInfoLoaded as a whole.
                view.onSignInInfoLoaded(response);
            }

            @Override
            public void onJsonSuccess(JSONObject jo) {

            }

            @Override
            public void onFailure(int code, String msg) {
                view.showMessage(msg);
            }

            @Override
            public void onError(Throwable t) {
                view.showMessage(t.getMessage());
            }
        });
    }
}
