/*
 * Backs the fast-news fragment: loadFastNews fetches a FastNewsBean by id and hands it over as is,
 * and updateFastNewsAction posts a like or other action through NewsApi.operateFastNews. The load
 * uses onSuccess with a typed bean, while the action reads the raw reply in onJsonSuccess. Both
 * report failures as plain text, through onLoadFailed and onMessage.
 */
package com.privimex.sweetsdaily.model.news.presenter;

import com.privimex.sweetsdaily.base.BasePresenter;
import com.privimex.sweetsdaily.entity.news.FastNewsBean;
import com.privimex.sweetsdaily.model.news.FasterNewsFragment;
import com.privimex.sweetsdaily.net.ApiClient;
import com.privimex.sweetsdaily.net.ResultCallback;
import com.privimex.sweetsdaily.net.api.NewsApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class FasterNewsPresenter extends BasePresenter<FasterNewsFragment> {
    public FasterNewsPresenter(FasterNewsFragment fasterNewsFragment) {
        attachView(fasterNewsFragment);
    }

    /**
     * id is passed to getFastNews unchanged, and the whole bean goes to the view on success.
     */
    public void loadFastNews(String id) {
        requestData(ApiClient.getInstance().createService(NewsApi.class).getFastNews(id), new ResultCallback<FastNewsBean>() {
            @Override
            public void onJsonSuccess(JSONObject jsonObject) {

            }

            @Override
            public void onSuccess(FastNewsBean fastNewsBean) {
                view.onNewsLoaded(fastNewsBean);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                view.onLoadFailed(msg);
            }

            @Override
            public void onError(Throwable e) {
                // getLocalizedMessage may return null, and that null is passed on to onLoadFailed.
                view.onLoadFailed(e.getLocalizedMessage());
            }
        });
    }

    /**
     * For a type equal to "like", ignoring case, the body carries type, id, switch, like and
     * unlike. For example ("3", 1, true, false, "like") gives
     * {"type":"like","id":"3","switch":1,"like":true,"unlike":false}. Any other type sends only
     * type and id, so switchX, like and unlike are then ignored. A null type throws
     * NullPointerException before the request is made.
     */
    public void updateFastNewsAction(String id, int switchX, boolean like, boolean unlike, String type) {
        JSONObject jsObj = new JSONObject();
        try {
            if (type.equalsIgnoreCase("like")) {
                jsObj.put("type", type);
                jsObj.put("id", id);
                jsObj.put("switch", switchX);
                jsObj.put("like", like);
                jsObj.put("unlike", unlike);
            } else {
                jsObj.put("type", type);
                jsObj.put("id", id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestData(ApiClient.getInstance().createService(NewsApi.class).operateFastNews(RequestBody.create(MediaType.parse("application/json"), jsObj.toString())), new ResultCallback<ResponseBody>() {
            @Override
            public void onJsonSuccess(JSONObject jsObj) {
                try {
                    // On code 0 the whole reply goes to onLikeUpdated as a JSON string for the
                    // view to read. A nonzero code gives no call, and a missing code is only
                    // printed.
                    int code = jsObj.getInt("code");
                    if (code == 0) {
                        view.onLikeUpdated(jsObj.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onSuccess(ResponseBody responseBody) {

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                view.onMessage(msg);
            }

            @Override
            public void onError(Throwable e) {
                view.onMessage(e.getMessage());
            }
        });
    }
}
