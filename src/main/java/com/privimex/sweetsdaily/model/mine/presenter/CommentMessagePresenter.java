/*
 * Loads one page of comment messages, keyed by a lastId cursor, from UserCenterApi. The bean's
 * data list goes to CommentMessageFragment, and failure and error texts go to showError.
 */
package com.privimex.sweetsdaily.model.mine.presenter;

import android.util.Log;

import com.privimex.sweetsdaily.base.BasePresenter;
import com.privimex.sweetsdaily.entity.setting.CommentMessageBean;
import com.privimex.sweetsdaily.model.mine.ui.CommentMessageFragment;
import com.privimex.sweetsdaily.net.ApiClient;
import com.privimex.sweetsdaily.net.ResultCallback;
import com.privimex.sweetsdaily.net.api.UserCenterApi;

import org.json.JSONObject;

/**
 * Presenter for CommentMessageFragment. Comment messages are loaded page by page and shown from the
 * typed CommentMessageBean.
 */
public class CommentMessagePresenter extends BasePresenter<CommentMessageFragment> {

    public CommentMessagePresenter(CommentMessageFragment fragment) {
        attachView(fragment);
    }

    /**
     * 加载评论消息
     */
    public void loadCommentMessages(String lastId) {
        UserCenterApi service = ApiClient.getInstance().createService(UserCenterApi.class);
        requestData(service.getInteractSettings(lastId), new ResultCallback<CommentMessageBean>() {
            @Override
            public void onSuccess(CommentMessageBean response) {
                view.showMessages(response.getData());
            }

            @Override
            public void onJsonSuccess(JSONObject jo) {
                // The raw JSON reply is only logged under a fixed tag and changes nothing on
                // screen, so the list comes from onSuccess alone.
                Log.d("消息", jo.toString());
            }

            @Override
            public void onFailure(int code, String msg) {
                view.showError(msg);
            }

            @Override
            public void onError(Throwable t) {
                // getMessage() can be null for an exception without a message, and that value is
                // passed to showError as it is.
                view.showError(t.getMessage());
            }
        });
    }
}
