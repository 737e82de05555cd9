/*
 * Drives the headline article screen: it loads the article and its comments, posts and likes
 * comments, sends article actions such as collect or read, and fetches reward progress by type.
 * Reads use NewsApi or UserCenterApi with typed beans handled in onSuccess. Writes build a JSON
 * body, post it as application/json and parse the reply in onJsonSuccess. Apart from the view
 * attached in the constructor, no state is shared, and each request reports only through its own
 * callback.
 */
package com.privimex.sweetsdaily.model.news.presenter;

import com.privimex.sweetsdaily.base.BasePresenter;
import com.privimex.sweetsdaily.entity.award.TGInfoBean;
import com.privimex.sweetsdaily.entity.news.headline.ComCommentCBean;
import com.privimex.sweetsdaily.entity.news.headline.HeadLineCommentBean;
import com.privimex.sweetsdaily.entity.news.headline.NewsDetailBean;
import com.privimex.sweetsdaily.model.news.HeadlineNewDetailActivity;
import com.privimex.sweetsdaily.net.ApiClient;
import com.privimex.sweetsdaily.net.ResultCallback;
import com.privimex.sweetsdaily.net.api.UserCenterApi;
import com.privimex.sweetsdaily.net.api.NewsApi;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class HeadlineNewDetailPresenter extends BasePresenter<HeadlineNewDetailActivity> {
    public HeadlineNewDetailPresenter(HeadlineNewDetailActivity mView) {
        attachView(mView);
    }

    /**
     * id and top are passed to getHeadlineDetail unchanged. The bean reaches the view without a check
     * of its code.
     */
    public void loadNewsDetail(String id, String top) {
        requestData(ApiClient.getInstance().createService(NewsApi.class).getHeadlineDetail(id, top), new ResultCallback<NewsDetailBean>() {
            @Override
            public void onJsonSuccess(JSONObject jsonObject) {

            }

            @Override
            public void onSuccess(NewsDetailBean mNewsDetailBean) {
                // The bean goes straight to showNewsDetail, while transport failures and errors
                // both go to showLoadError.
                view.showNewsDetail(mNewsDetailBean);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                view.showLoadError(msg);
            }

            @Override
            public void onError(Throwable e) {
                view.showLoadError(e.getMessage());
            }

        });
    }

    /**
     * cid is passed to getHeadlineComments unchanged.
     */
    public void loadHeadlineComments(String id, String cid) {
        requestData(ApiClient.getInstance().createService(NewsApi.class).getHeadlineComments(id, cid), new ResultCallback<HeadLineCommentBean>() {
            @Override
            public void onJsonSuccess(JSONObject jsonObject) {

            }

            @Override
            public void onSuccess(HeadLineCommentBean headLineCommentBean) {
                // The bean is passed on without a code check. Failures and errors both go to
                // onRequestFailed, the same callback the comment post uses.
                view.showComments(headLineCommentBean);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                view.onRequestFailed(msg);
            }

            @Override
            public void onError(Throwable e) {
                view.onRequestFailed(e.getMessage());
            }

        });
    }

    /**
     * Sends {"id", "top", "content"}.
     */
    public void postHeadlineComment(String idString, boolean top, String commentContent) {
        // top is a boolean here, while loadNewsDetail takes it as a String, so this body carries a
        // JSON true or false. A failed put is only printed, and the request still goes out.
        JSONObject jsObj = new JSONObject();
        try {
            jsObj.put("id", idString);
            jsObj.put("top", top);
            jsObj.put("content", commentContent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestData(ApiClient.getInstance().createService(NewsApi.class).addHeadlineComment(RequestBody.create(MediaType.parse("application/json"), jsObj.toString())), new ResultCallback<ResponseBody>() {
            @Override
            public void onJsonSuccess(JSONObject js) {
                try {
                    // On code 0 the data field is read as a string and mapped by Gson to a
                    // ComCommentCBean for onCommentPosted. A null mapping goes to onRequestFailed
                    // with a fixed message, and a nonzero code goes there with the reply's msg. A
                    // missing code or data key throws into the catch, which only prints, so the
                    // view hears nothing.
                    int code = js.getInt("code");
                    if (code == 0) {
                        Gson gson = new Gson();
                        ComCommentCBean comCommentC = gson.fromJson(js.getString("data"), new TypeToken<ComCommentCBean>() {
                        }.getType());
                        if (comCommentC != null) {
                            view.onCommentPosted(comCommentC);
                        } else {
                            view.onRequestFailed("评论失败！");
                        }
                    } else {
                        view.onRequestFailed(js.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(ResponseBody res) {

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                view.onRequestFailed(msg);
            }

            @Override
            public void onError(Throwable e) {
                view.onRequestFailed(e.getMessage());
            }
        });

    }

    /**
     * id is sent together with cid and the like flag.
     */
    public void likeHeadlineComment(String id, String cid, boolean like) {
        JSONObject jsObj = new JSONObject();
        try {
            jsObj.put("id", id);
            jsObj.put("cid", cid);
            jsObj.put("like", like);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestData(ApiClient.getInstance().createService(NewsApi.class).likeHeadline(RequestBody.create(MediaType.parse("application/json"), jsObj.toString())), new ResultCallback<ResponseBody>() {
            @Override
            public void onJsonSuccess(JSONObject js) {
                try {
                    // Only code 0 calls onLikeResult. Other codes and onFailure make no view call,
                    // and onError reaches the view through onRequestError instead of
                    // onRequestFailed.
                    int code = js.getInt("code");
                    if (code == 0) {
                        view.onLikeResult("成功");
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

            }

            @Override
            public void onError(Throwable e) {
                view.onRequestError(e.getMessage());
            }

        });
    }

    /**
     * Every action sends id, type=action and top. An action equal to "collect", ignoring case,
     * also sends collection. action must not be null.
     */
    public void updateNewsState(String id, String action, boolean top, boolean collection) {
        JSONObject jsObj = new JSONObject();
        try {
            // Both branches send id, type and top, and only "collect" adds collection. For example
            // ("12", "collect", false, true) sends
            // {"id":"12","top":false,"type":"collect","collection":true}, while ("12", "read",
            // false, true) leaves collection out.
            if (action.equalsIgnoreCase("collect")) {
                jsObj.put("id", id);
                jsObj.put("top", top);
                jsObj.put("type", action);
                jsObj.put("collection", collection);
            } else {
                jsObj.put("id", id);
                jsObj.put("type", action);
                jsObj.put("top", top);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestData(ApiClient.getInstance().createService(NewsApi.class).operateHeadline(RequestBody.create(MediaType.parse("application/json"), jsObj.toString())), new ResultCallback<ResponseBody>() {
            @Override
            public void onJsonSuccess(JSONObject js) {
                try {
                    int code = js.getInt("code");
                    if (code == 0) {
                        // The callback reuses the action given to updateNewsState. A "read"
                        // action, compared ignoring case, reports the reply's sugar field as its
                        // text, while every other action reports a fixed string. A missing sugar
                        // field throws into the catch and nothing reaches the view. Nonzero codes
                        // and onFailure make no call either.
                        if (action.equalsIgnoreCase("read")) {
                            view.onActionResult(action, String.valueOf(js.getInt("sugar")));
                        } else {
                            view.onActionResult(action, "成功");
                        }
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

            }

            @Override
            public void onError(Throwable e) {
                view.onRequestFailed(e.getMessage());
            }

        });
    }

    /**
     * The type argument is sent to getAwardDetail. The result goes to
     * showReadProgress.
     */
    public void loadTgInfo(String type) {
        JSONObject jsObj = new JSONObject();
        try {
            jsObj.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This is the only request in this presenter that goes through UserCenterApi rather than
        // NewsApi.
        requestData(ApiClient.getInstance().createService(UserCenterApi.class).getAwardDetail(RequestBody.create(MediaType.parse("application/json"), jsObj.toString())), new ResultCallback<TGInfoBean>() {
            @Override
            public void onJsonSuccess(JSONObject js) {

            }

            @Override
            public void onSuccess(TGInfoBean tGInfoBean) {
                // The bean goes unchecked to showReadProgress. Failures and errors make no view
                // call, so the view is told only on success.
                view.showReadProgress(tGInfoBean);
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }

            @Override
            public void onError(Throwable e) {

            }
        });

    }

}
