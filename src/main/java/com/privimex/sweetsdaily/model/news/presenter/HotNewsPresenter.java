/*
 * Loads the hot-news list for the attached HotNewsFragment and sends like or other actions on an
 * item, using the same HotspotApi, requestData and ResultCallback pattern as the detail presenter.
 * loadNews reports through showNews or showError from onSuccess. sendLikeAction posts a JSON body
 * and reports through onActionSuccess or showEmpty. The constructor attaches the fragment, so view
 * is set before either request.
 */
package com.privimex.sweetsdaily.model.news.presenter;

import com.privimex.sweetsdaily.base.BasePresenter;
import com.privimex.sweetsdaily.entity.news.headline.HotNewsBaseBean;
import com.privimex.sweetsdaily.model.news.HotNewsFragment;
import com.privimex.sweetsdaily.net.ApiClient;
import com.privimex.sweetsdaily.net.ResultCallback;
import com.privimex.sweetsdaily.net.api.HotspotApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hot News Presenter
 */
public class HotNewsPresenter extends BasePresenter<HotNewsFragment> {

    /**
     * 构造函数
     */
    public HotNewsPresenter(HotNewsFragment mView) {
        attachView(mView);
    }

    /**
     * 获取新闻
     */
    public void loadNews(String id) {
        requestData(ApiClient.getInstance().createService(HotspotApi.class).getHotspot(id),
                new ResultCallback<HotNewsBaseBean>() {
                    @Override
                    public void onSuccess(HotNewsBaseBean json) {
                        // Only the presence of data is checked here, not a code field. Any reply
                        // with non-null data is shown, and null data shows a fixed no-data message
                        // through showError.
                        if (json.getData() != null) {
                            view.showNews(json.getData());
                        } else {
                            view.showError("暂无数据");
                        }
                    }

                    @Override
                    public void onJsonSuccess(JSONObject json) {

                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.showError(msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e.getMessage());
                    }
                });
    }

    /**
     * 发表动作
     */
    public void sendLikeAction(String id, boolean isAdd, String type) {
        JSONObject object = new JSONObject();
        try {
            // This builds the same body as the detail screen's sendLikeAction: id, like and type
            // for a like action matched without regard to case, otherwise only id and type. type
            // must not be null.
            if (type.equalsIgnoreCase("like")) {
                object.put("id", id);
                object.put("like", isAdd);
                object.put("type", type);
            } else {
                object.put("id", id);
                object.put("type", type);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                object.toString());
        requestData(ApiClient.getInstance().createService(HotspotApi.class).operateHotspot(body),
                new ResultCallback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody result) {

                    }

                    @Override
                    public void onJsonSuccess(JSONObject json) {
                        // Any JSON reply counts as success here, since the code field is not read.
                        view.onActionSuccess("成功");
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Failures and errors go to showEmpty with the failure message, which is
                        // null for an exception that has none.
                        view.showEmpty(msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showEmpty(e.getMessage());
                    }
                });
    }
}
