/*
 * Loads the reading history as dated groups and deletes single history entries. loadHistoryNews
 * takes the raw JSON reply apart itself. Each element of data becomes a HistoryNewsTopBean header
 * built from top.time and top.number. The article array under that header is parsed with Gson into
 * HistoryNewsSubBean children, which are attached to it. The finished list goes to
 * HistoryNewsActivity in server order. deleteHistoryNews posts an id and reports through
 * onDeleteSuccess or onDeleteFailure.
 */
package com.privimex.sweetsdaily.model.mine.presenter;

import com.privimex.sweetsdaily.base.BasePresenter;
import com.privimex.sweetsdaily.entity.BaseResult;
import com.privimex.sweetsdaily.entity.setting.HistoryNewsSubBean;
import com.privimex.sweetsdaily.entity.setting.HistoryNewsTopBean;
import com.privimex.sweetsdaily.model.mine.ui.HistoryNewsActivity;
import com.privimex.sweetsdaily.net.ApiClient;
import com.privimex.sweetsdaily.net.ResultCallback;
import com.privimex.sweetsdaily.net.api.UserCenterApi;
import com.privimex.sweetsdaily.util.StringUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryNewsPresenter extends BasePresenter<HistoryNewsActivity> {

    public HistoryNewsPresenter(HistoryNewsActivity activity) {
        attachView(activity);
    }

    /**
     * 加载历史新闻
     */
    public void loadHistoryNews(String lastId) {
        UserCenterApi service = ApiClient.getInstance().createService(UserCenterApi.class);
        // ResponseBody is the declared type so that the reply can be decoded by hand in
        // onJsonSuccess; onSuccess stays empty.
        requestData(service.getHeadlineHistory(lastId), new ResultCallback<ResponseBody>() {
            @Override
            public void onJsonSuccess(JSONObject jo) {
            /*
             *{
             * code:0,
             * msg:'xx',
             * data:[{top:{time:'xx',number:12},article:[{}]}]
             *}
             */
                JsonParser parser = new JsonParser();
                // The org.json object is printed back to text and reparsed with Gson's JsonParser,
                // so that the Gson tree and TypeToken tools below can work on it.
                JsonObject result = (JsonObject) parser.parse(jo.toString());
                if (result != null) {
                    int code = result.get("code").getAsInt();
                    // Only code 0 builds a list; any other code passes the server's msg text to
                    // showLoadError.
                    if (code == 0) {
                        //获取数据列表
                        JsonArray data = result.getAsJsonArray("data");
                        Gson gson = new Gson();
                        List<HistoryNewsTopBean> list = new ArrayList<>();
                        // Each data element yields exactly one header, in the same order. For
                        // example, data [{top:{time:'t1',number:2},article:[a,b]}] gives one
                        // header with time t1 and number 2, holding children a and b.
                        for (int i = 0; i < data.size(); i++) {
                            JsonObject jo_top = data.get(i).getAsJsonObject().get("top").getAsJsonObject();
                            String time = jo_top.get("time").getAsString();
                            int number = jo_top.get("number").getAsInt();
                            HistoryNewsTopBean topBean = new HistoryNewsTopBean(time, number);
                            JsonArray jo_article = data.get(i).getAsJsonObject().get("article").getAsJsonArray();
                            String article = jo_article.toString();
                            // Articles are parsed only when StringUtil.isNotEmpty(article, true)
                            // returns true. Otherwise the header is still added, with no sub
                            // items.
                            if (StringUtil.isNotEmpty(article, true)) {
                                // The anonymous TypeToken subclass keeps the generic
                                // List<HistoryNewsSubBean> type at runtime, so Gson builds that
                                // element type.
                                List<HistoryNewsSubBean> subItems = gson.fromJson(article, new TypeToken<List<HistoryNewsSubBean>>() {
                                }.getType());
                                if (subItems != null) {
                                    // Children are appended in array order, so each header keeps
                                    // the server's article order.
                                    for (int j = 0; j < subItems.size(); j++) {
                                        topBean.addSubItem(subItems.get(j));
                                    }
                                }
                            }
                            list.add(topBean);
                        }
                        view.showHistory(list);

                    } else {
                        view.showLoadError(result.get("msg").getAsString());
                    }
                } else {
                    view.showLoadError("数据解析异常");
                }
            }

            @Override
            public void onSuccess(ResponseBody response) {

            }

            @Override
            public void onFailure(int code, String msg) {
                view.showLoadError(msg);
            }

            @Override
            public void onError(Throwable t) {
                view.showLoadError(t.getMessage());
            }
        });
    }

    /**
     * 删除历史记录
     */
    public void deleteHistoryNews(String id) {
        // The body has a single field; for example, id "7" gives a body holding only id "7".
        JSONObject jo = new JSONObject();
        try {
            jo.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jo.toString());
        UserCenterApi service = ApiClient.getInstance().createService(UserCenterApi.class);
        requestData(service.deleteHistoryNews(body), new ResultCallback<BaseResult>() {

            @Override
            public void onSuccess(BaseResult response) {
                // The caller's id, not anything from the reply, is handed back so the activity can
                // find the entry to remove.
                view.onDeleteSuccess(id, "删除成功");
            }

            @Override
            public void onJsonSuccess(JSONObject jo) {

            }

            @Override
            public void onFailure(int code, String msg) {
                view.onDeleteFailure(msg);
            }

            @Override
            public void onError(Throwable t) {
                view.onDeleteFailure(t.getMessage());
            }
        });
    }
}
