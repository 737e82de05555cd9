/*
 * Loads the user's team relation data and binds an invite code. loadTeamRelations passes the whole
 * PersionRelationBean to showTeamInfo. bindInviteCode posts the code and checks the reply's code
 * field itself. Both methods report problems through showError on MyTeamActivity.
 */
package com.privimex.sweetsdaily.model.mine.presenter;

import com.privimex.sweetsdaily.base.BasePresenter;
import com.privimex.sweetsdaily.entity.award.PersionRelationBean;
import com.privimex.sweetsdaily.model.mine.ui.MyTeamActivity;
import com.privimex.sweetsdaily.net.ApiClient;
import com.privimex.sweetsdaily.net.ResultCallback;
import com.privimex.sweetsdaily.net.api.UserCenterApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MyTeamPresenter extends BasePresenter<MyTeamActivity> {

    public MyTeamPresenter(MyTeamActivity activity) {
        attachView(activity);
    }

    /**
     * 加载关系信息
     */
    public void loadTeamRelations() {
        UserCenterApi service = ApiClient.getInstance().createService(UserCenterApi.class);
        // The request takes no cursor or page argument, unlike the list loaders in this package.
        requestData(service.getRelation(), new ResultCallback<PersionRelationBean>() {

            @Override
            public void onSuccess(PersionRelationBean response) {
                view.showTeamInfo(response);
            }

            @Override
            public void onJsonSuccess(JSONObject jo) {

            }

            @Override
            public void onFailure(int code, String msg) {
                view.showError(msg);
            }

            @Override
            public void onError(Throwable t) {
                view.showError(t.getMessage());
            }
        });
    }

    /**
     * 绑定邀请码
     */
    public void bindInviteCode(String inviteCode) {
        JSONObject jo = new JSONObject();
        try {
            // The code is stored under the key invite_code exactly as given; for example, ABC123
            // gives a body holding invite_code "ABC123".
            jo.put("invite_code", inviteCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jo.toString());
        UserCenterApi service = ApiClient.getInstance().createService(UserCenterApi.class);
        // ResponseBody is the declared type so that the reply can be checked by hand in
        // onJsonSuccess; onSuccess stays empty.
        requestData(service.updateRelation(body), new ResultCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {

            }

            @Override
            public void onJsonSuccess(JSONObject jo) {
                // Code 0 reaches the view through onInviteSuccess, any other code through
                // showError. A JSONException from a missing "code" makes no view call.
                try {
                    int code = jo.getInt("code");
                    if (code == 0) {
                        view.onInviteSuccess("成功");
                    } else {
                        // optString returns an empty string when msg is absent, so a non-zero code
                        // still reaches showError, possibly with empty text.
                        view.showError(jo.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                view.showError(msg);
            }

            @Override
            public void onError(Throwable t) {
                // getMessage() may be null, and that value is passed on unchanged.
                view.showError(t.getMessage());
            }
        });
    }
}
