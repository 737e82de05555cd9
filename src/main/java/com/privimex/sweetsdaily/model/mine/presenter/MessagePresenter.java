/*
 * Marks one message as read by posting its id in a JSON body to UserCenterApi.readMessage.
 * MessageFragment learns the outcome through onRefreshSuccess or onRefreshError.
 */
package com.privimex.sweetsdaily.model.mine.presenter;

import android.util.Log;

import com.privimex.sweetsdaily.base.BasePresenter;
import com.privimex.sweetsdaily.model.mine.ui.MessageFragment;
import com.privimex.sweetsdaily.net.ApiClient;
import com.privimex.sweetsdaily.net.ResultCallback;
import com.privimex.sweetsdaily.net.api.UserCenterApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MessagePresenter extends BasePresenter<MessageFragment> {

    public MessagePresenter(MessageFragment fragment) {
        attachView(fragment);
    }

    /**
     * 标记消息已读
     */
    public void markMessageRead(String id) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jo.toString());
        UserCenterApi service = ApiClient.getInstance().createService(UserCenterApi.class);
        requestData(service.readMessage(body), new ResultCallback<ResponseBody>() {

            @Override
            public void onSuccess(ResponseBody response) {

            }

            // Any JSON reply counts as success here. The code field is never read, the reply is
            // only logged, and onRefreshSuccess always gets an empty string.
            @Override
            public void onJsonSuccess(JSONObject jo) {
                Log.d("消息", jo.toString());
                view.onRefreshSuccess("");
            }

            @Override
            public void onFailure(int code, String msg) {
                // Server failures and thrown errors both end in onRefreshError. For errors, the
                // throwable's message is passed, and it may be null.
                view.onRefreshError(msg);
            }

            @Override
            public void onError(Throwable t) {
                view.onRefreshError(t.getMessage());
            }
        });
    }
}
