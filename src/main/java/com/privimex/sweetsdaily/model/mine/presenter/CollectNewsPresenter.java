/*
 * Loads the user's collected headlines page by page and takes one headline out of the collection.
 * loadCollectNews passes a lastId cursor to UserCenterApi and forwards the typed reply.
 * updateCollectNews posts a JSON body to NewsApi and reads the reply's code field itself. Both
 * methods report problems to CollectNewsActivity.
 */
package com.privimex.sweetsdaily.model.mine.presenter;

import com.privimex.sweetsdaily.base.BasePresenter;
import com.privimex.sweetsdaily.entity.setting.BaseNewsBean;
import com.privimex.sweetsdaily.model.mine.ui.CollectNewsActivity;
import com.privimex.sweetsdaily.net.ApiClient;
import com.privimex.sweetsdaily.net.ResultCallback;
import com.privimex.sweetsdaily.net.api.UserCenterApi;
import com.privimex.sweetsdaily.net.api.NewsApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter for CollectNewsActivity. It loads collected news page by page and removes single items.
 */
public class CollectNewsPresenter extends BasePresenter<CollectNewsActivity> {

    public CollectNewsPresenter(CollectNewsActivity activity) {
        attachView(activity);
    }

    /**
     * 加载收藏的新闻列表
     */
    public void loadCollectNews(String lastId) {
        UserCenterApi service = ApiClient.getInstance().createService(UserCenterApi.class);
        // The whole BaseNewsBean is passed on, not only its data list.
        requestData(service.getHeadlineCollection(lastId), new ResultCallback<BaseNewsBean>() {

            @Override
            public void onSuccess(BaseNewsBean response) {
                view.showCollectNews(response);
            }

            @Override
            public void onJsonSuccess(JSONObject jo) {

            }

            @Override
            public void onFailure(int code, String msg) {
                view.onLoadFailed(msg);
            }

            @Override
            public void onError(Throwable t) {
                view.onLoadFailed(t.getMessage());
            }
        });
    }

    /**
     * 删除收藏的新闻
     *
     * @param id  新闻id
     */
    public void updateCollectNews(String id, boolean top) {
        // Whatever top is, collection is always false and type is always collect, and top is
        // passed through as given. For example, id "42" with top true gives a body holding id
        // "42", top true, type "collect" and collection false.
        JSONObject jo = new JSONObject();
        try {
            jo.put("id", id);
            jo.put("top", top);
            jo.put("type", "collect");
            jo.put("collection", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jo.toString());
        NewsApi api = ApiClient.getInstance().createService(NewsApi.class);
        requestData(api.operateHeadline(body), new ResultCallback<ResponseBody>() {

            // The reply's code decides the outcome. Code 0 calls onDeleteSuccess with the same id
            // that was sent. Any other code only shows a fixed failure text. A reply without code
            // is caught below, and the view gets no call.
            @Override
            public void onJsonSuccess(JSONObject jo) {
                try {
                    int code = jo.getInt("code");
                    if (code == 0) {
                        view.onDeleteSuccess(id, "删除成功");
                    } else {
                        view.showMessage("数据异常，删除失败！");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(ResponseBody response) {

            }

            @Override
            public void onFailure(int code, String msg) {
                view.showMessage(msg);
            }

            // A thrown error reaches the view twice: onLoadFailed gets the throwable's message,
            // and showMessage gets a fixed delete-failure text.
            @Override
            public void onError(Throwable t) {
                view.onLoadFailed(t.getMessage());
                view.showMessage("数据异常，删除失败！");
            }
        });
    }
}
