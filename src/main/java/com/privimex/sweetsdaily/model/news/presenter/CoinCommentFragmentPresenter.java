/*
 * Backs the coin-comment card list: loadCards fetches cards by id and pushes them to the fragment,
 * and updateCardAction posts a like or other action on one card. Both pass a CoinCommentApi
 * request to the inherited requestData. The load is read as a typed bean in onSuccess, and the
 * action reply is read in onJsonSuccess.
 */
package com.privimex.sweetsdaily.model.news.presenter;

import com.privimex.sweetsdaily.base.BasePresenter;
import com.privimex.sweetsdaily.entity.news.headline.HotNewsBaseBean;
import com.privimex.sweetsdaily.model.news.CoinCommentFragment;
import com.privimex.sweetsdaily.net.ApiClient;
import com.privimex.sweetsdaily.net.ResultCallback;
import com.privimex.sweetsdaily.net.api.CoinCommentApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class CoinCommentFragmentPresenter extends BasePresenter<CoinCommentFragment> {
    public CoinCommentFragmentPresenter(CoinCommentFragment mView) {
        attachView(mView);
    }

    /**
     * id is passed to getCoinComment unchanged.
     */
    public void loadCards(String id) {
        requestData(ApiClient.getInstance().createService(CoinCommentApi.class).getCoinComment(id), new ResultCallback<HotNewsBaseBean>() {
            @Override
            public void onJsonSuccess(JSONObject jsonObject) {
            }

            @Override
            public void onSuccess(HotNewsBaseBean hotNewsBaseBean) {
                // Only a code of 0 reaches the view. Non-null cards go to showNews, and null cards
                // become onLoadError with a fixed message. Any other code produces no view call.
                if (hotNewsBaseBean.getCode() == 0) {
                    if (hotNewsBaseBean.getCards() != null) {
                        view.showNews(hotNewsBaseBean.getCards());
                    } else {
                        view.onLoadError("暂无数据");
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                view.onLoadError(msg);
            }

            @Override
            public void onError(Throwable e) {
                view.onLoadError(e.getMessage());
            }

        });
    }

    /**
     * Builds the same body as the detail screen's action call and posts it to the same
     * operateCoinComment endpoint. The body holds id, like and type when type equals "like",
     * ignoring case, and otherwise only id and type. A null type throws before any request is
     * made.
     */
    public void updateCardAction(String id, boolean like, String type) {
        JSONObject jsObj = new JSONObject();
        try {
            if (type.equalsIgnoreCase("like")) {
                jsObj.put("id", id);
                jsObj.put("like", like);
                jsObj.put("type", type);
            } else {
                jsObj.put("id", id);
                jsObj.put("type", type);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestData(ApiClient.getInstance().createService(CoinCommentApi.class).operateCoinComment(RequestBody.create(MediaType.parse("application/json"), jsObj.toString())), new ResultCallback<ResponseBody>() {
            @Override
            public void onJsonSuccess(JSONObject js) {
                // The reply's code is not read here, so any reply that reaches this method reports
                // onActionSucceed with a fixed string.
                view.onActionSucceed("成功");
            }

            @Override
            public void onSuccess(ResponseBody responseBody) {

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                view.onLikeFailed(msg);
            }

            @Override
            public void onError(Throwable e) {
                view.onLikeFailed(e.getMessage());
            }
        });
    }

}
