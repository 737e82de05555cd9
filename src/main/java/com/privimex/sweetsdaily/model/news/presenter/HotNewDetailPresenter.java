/*
 * Drives the hot-news detail screen: it loads an item's detail and its comment pages, posts a
 * comment, likes a comment, and sends like or other actions on the item. Each method builds a call
 * from the HotspotApi service that ApiClient creates. It hands that call, with a ResultCallback,
 * to the inherited requestData, and the callback reports back to the attached HotNewDetailActivity
 * through the inherited view field. The two read calls act in onSuccess with a parsed bean. The
 * three write calls send a JSON body and act in onJsonSuccess on the server's code field. The
 * constructor attaches the activity, so view is set before any request starts.
 */
package com.privimex.sweetsdaily.model.news.presenter;

import com.privimex.sweetsdaily.base.BasePresenter;
import com.privimex.sweetsdaily.entity.news.headline.HotNewCommentBean;
import com.privimex.sweetsdaily.entity.news.headline.HotNewDetailBean;
import com.privimex.sweetsdaily.model.news.HotNewDetailActivity;
import com.privimex.sweetsdaily.net.ApiClient;
import com.privimex.sweetsdaily.net.ResultCallback;
import com.privimex.sweetsdaily.net.api.HotspotApi;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hot New Detail Presenter
 */
public class HotNewDetailPresenter extends BasePresenter<HotNewDetailActivity> {

    /**
     * 构造函数
     */
    public HotNewDetailPresenter(HotNewDetailActivity context) {
        attachView(context);
    }

    /**
     * 获取新闻详情
     */
    public void loadDetail(String id) {
        // The item id goes into the request as given. The result arrives in onSuccess as a parsed
        // HotNewDetailBean, and onJsonSuccess is left empty for this typed call.
        requestData(ApiClient.getInstance().createService(HotspotApi.class).getHotspotDetail(id), new ResultCallback<HotNewDetailBean>() {
            @Override
            public void onSuccess(HotNewDetailBean json) {
                if (json.getCode() == 0) {
                    view.showNewsDetail(json);
                } else {
                    // A nonzero code sends the server's msg to the same onLoadFailed that network
                    // failures and errors use, so the view has one failure path for this load.
                    view.onLoadFailed(json.getMsg());
                }
            }

            @Override
            public void onJsonSuccess(JSONObject json) {

            }

            @Override
            public void onFailure(int code, String msg) {
                view.onLoadFailed(msg);
            }

            @Override
            public void onError(Throwable e) {
                // An exception without a message passes null to onLoadFailed.
                view.onLoadFailed(e.getMessage());
            }
        });
    }

    /**
     * 加载评论
     */
    public void loadComments(String id, String page) {
        // The page is passed as a string both to the request and, unchanged, back to showComments,
        // so the view can tell which page a result belongs to.
        requestData(ApiClient.getInstance().createService(HotspotApi.class).getHotspotComments(id, page),
                new ResultCallback<HotNewCommentBean>() {
                    @Override
                    public void onSuccess(HotNewCommentBean json) {
                        if (json.getCode() == 0) {
                            view.showComments(json, page);
                        } else {
                            view.onLoadFailed(json.getMsg());
                        }
                    }

                    @Override
                    public void onJsonSuccess(JSONObject json) {

                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.onLoadFailed(msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onLoadFailed(e.getMessage());
                    }
                });
    }

    /**
     * 发表评论
     */
    public void publishComment(String id, String commentInfo) {
        // The request body is a JSON object with the keys id and content, sent as
        // application/json.
        JSONObject object = new JSONObject();
        try {
            object.put("id", id);
            object.put("content", commentInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                object.toString());
        requestData(ApiClient.getInstance().createService(HotspotApi.class).addHotspotComment(body),
                new ResultCallback<ResponseBody>() {
                    // Only onJsonSuccess acts for this call; the raw ResponseBody callback is
                    // empty.
                    @Override
                    public void onSuccess(ResponseBody result) {

                    }

                    @Override
                    public void onJsonSuccess(JSONObject json) {
                        // A missing or non-integer code, or a missing data key, throws
                        // JSONException and ends in the catch below, which only prints the stack
                        // trace.
                        try {
                            // Code 0 shows the comment; any other code is a failed post.
                            if (json.getInt("code") == 0) {
                                //解析json
                                Gson gson = new Gson();
                                // The TypeToken gives Gson the nested CommentBean type to build
                                // from the text of the data field.
                                Type type = new TypeToken<HotNewCommentBean.CommentBean>(){}.getType();
                                HotNewCommentBean.CommentBean bean = gson.fromJson(json.getString("data"), type);
                                // Gson returns null for empty or JSON-null text, and such a bean
                                // is reported with a fixed failure message instead of being shown.
                                if (bean != null) {
                                    view.onCommentPosted(bean);
                                } else {
                                    view.onCommentFailed("发表评论失败！");
                                }
                            } else {
                                view.onCommentFailed(json.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.onCommentFailed(msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onCommentFailed(e.getMessage());
                    }
                });
    }

    /**
     * 喜欢评论
     */
    public void likeComment(String id, String cid, boolean like) {
        // The body carries id, cid and like, with like as a JSON boolean, so liking and unliking
        // go through the same call.
        JSONObject object = new JSONObject();
        try {
            object.put("id", id);
            object.put("cid", cid);
            object.put("like", like);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                object.toString());
        requestData(ApiClient.getInstance().createService(HotspotApi.class).likeHotspotComment(body),
                new ResultCallback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody result) {

                    }

                    @Override
                    public void onJsonSuccess(JSONObject json) {
                        try {
                            // Only code 0 calls onCommentLiked; other codes and onFailure make no
                            // view call, and errors go to onRequestFailed rather than to the
                            // comment callbacks.
                            if (json.getInt("code") == 0) {
                                view.onCommentLiked("成功");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onRequestFailed(e.getMessage());
                    }
                });
    }

    /**
     * 发表动作
     */
    public void sendLikeAction(String id, boolean isAdd, String type) {
        // type must not be null, since equalsIgnoreCase is called on it and only JSONException is
        // caught. A like action, matched without regard to case, sends id, like and type; for
        // example ("7", false, "LIKE") gives {"id":"7","like":false,"type":"LIKE"}. Any other type
        // sends only id and type, so isAdd is dropped.
        JSONObject object = new JSONObject();
        try {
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
                        // Code 0 is a success; any other code is undone as a failure is.
                        if (json.optInt("code", -1) == 0) {
                            view.onActionSuccess("成功");
                        } else {
                            view.revertLikeState(json.optString("msg"));
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Failures and errors also call revertLikeState, so each reported failure
                        // gives the view a chance to restore its like state.
                        view.revertLikeState(msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.revertLikeState(e.getMessage());
                    }
                });
    }
}
