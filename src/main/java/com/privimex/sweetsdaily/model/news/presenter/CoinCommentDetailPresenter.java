/*
 * Drives the coin-comment detail screen: it loads the detail and its comment list, posts a
 * comment, likes a comment and sends a like or other action on the item. Each call hands a
 * CoinCommentApi request and an anonymous ResultCallback to the inherited requestData. The two
 * loads receive typed beans and branch on getCode() in onSuccess. The three writes build a JSON
 * body by hand and branch on the reply's code in onJsonSuccess, leaving onSuccess empty. Nothing
 * is stored between calls except the view attached in the constructor, so the methods need no
 * particular order.
 */
package com.privimex.sweetsdaily.model.news.presenter;

import com.privimex.sweetsdaily.base.BasePresenter;
import com.privimex.sweetsdaily.entity.news.headline.HotNewCommentBean;
import com.privimex.sweetsdaily.entity.news.headline.HotNewDetailBean;
import com.privimex.sweetsdaily.model.news.CoinCommentDetailActivity;
import com.privimex.sweetsdaily.net.ApiClient;
import com.privimex.sweetsdaily.net.ResultCallback;
import com.privimex.sweetsdaily.net.api.CoinCommentApi;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class CoinCommentDetailPresenter extends BasePresenter<CoinCommentDetailActivity> {
    public CoinCommentDetailPresenter(CoinCommentDetailActivity mView) {
        attachView(mView);
    }

    /**
     * A bean with code 0 goes whole to showDetail. Any other code, a transport failure or a thrown
     * error ends in showError, carrying the bean's msg, the given msg or the exception message,
     * which may be null.
     */
    public void loadHotNewDetail(String id) {
        requestData(ApiClient.getInstance().createService(CoinCommentApi.class).getCoinCommentDetail(id), new ResultCallback<HotNewDetailBean>() {
            @Override
            public void onJsonSuccess(JSONObject jsonObject) {

            }

            @Override
            public void onSuccess(HotNewDetailBean hotNewDetailBean) {
                if (hotNewDetailBean.getCode() == 0) {
                    view.showDetail(hotNewDetailBean);
                } else {
                    view.showError(hotNewDetailBean.getMsg());
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                view.showError(msg);
            }

            @Override
            public void onError(Throwable e) {
                view.showError(e.getMessage());
            }

        });
    }

    /**
     * id and mode go to getCoinCommentComments unchanged. Every failure path here uses
     * onCommentsLoadFailed instead of showError, so the view can tell a failed comment list from a
     * failed detail load.
     */
    public void loadHotNewComments(String id, String mode) {
        requestData(ApiClient.getInstance().createService(CoinCommentApi.class).getCoinCommentComments(id, mode), new ResultCallback<HotNewCommentBean>() {
            @Override
            public void onJsonSuccess(JSONObject jsonObject) {

            }

            @Override
            public void onSuccess(HotNewCommentBean hotNewCommentBean) {
                if (hotNewCommentBean.getCode() == 0) {
                    view.showComments(hotNewCommentBean);
                } else {
                    view.onCommentsLoadFailed(hotNewCommentBean.getMsg());
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                view.onCommentsLoadFailed(msg);
            }

            @Override
            public void onError(Throwable e) {
                view.onCommentsLoadFailed(e.getMessage());
            }

        });
    }

    /**
     * Sends {"id": articleId, "content": content} as an application/json body to addCoinComment.
     * On code 0 the data field becomes one CommentBean for onCommentPosted, and a null mapping
     * gives onCommentFailed with a fixed message. A nonzero code gives onCommentFailed with msg,
     * or with an empty string when msg is absent.
     */
    public void postComment(String articleId, String content) {
        JSONObject jsObj = new JSONObject();
        try {
            jsObj.put("id", articleId);
            jsObj.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestData(ApiClient.getInstance().createService(CoinCommentApi.class).addCoinComment(RequestBody.create(MediaType.parse("application/json"), jsObj.toString())), new ResultCallback<ResponseBody>() {
            @Override
            public void onJsonSuccess(JSONObject js) {
                try {
                    // getInt throws when code is missing or not numeric, as getString does for a
                    // missing data key. The catch only prints, so the view then gets neither
                    // onCommentPosted nor onCommentFailed.
                    int cd = js.getInt("code");
                    if (cd == 0) {
                        Gson gson = new Gson();
                        HotNewCommentBean.CommentBean comment = gson.fromJson(js.getString("data"), new TypeToken<HotNewCommentBean.CommentBean>() {
                        }.getType());
                        if (comment != null) {
                            view.onCommentPosted(comment);
                        } else {
                            view.onCommentFailed("发表评论失败！");
                        }
                    } else {
                        view.onCommentFailed(js.optString("msg"));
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
                view.onCommentFailed(msg);
            }

            @Override
            public void onError(Throwable e) {
                view.onCommentFailed(e.getMessage());
            }

        });
    }

    /**
     * Sends id, cid and like to likeCoinComment. Code 0 calls onCommentLikeResult with a fixed
     * string, and a nonzero code or an unreadable reply makes no call. Failures and errors go to
     * onCommentLikeFailed.
     */
    public void likeComment(String id, String cid, boolean like) {
        JSONObject jsObj = new JSONObject();
        try {
            jsObj.put("id", id);
            jsObj.put("cid", cid);
            jsObj.put("like", like);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestData(ApiClient.getInstance().createService(CoinCommentApi.class)
                .likeCoinComment(RequestBody.create(MediaType.parse("application/json"), jsObj.toString())), new ResultCallback<ResponseBody>() {
            @Override
            public void onJsonSuccess(JSONObject js) {
                try {
                    int code = js.getInt("code");
                    if (code == 0) {
                        view.onCommentLikeResult("成功");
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
                view.onCommentLikeFailed(msg);
            }

            @Override
            public void onError(Throwable e) {
                view.onCommentLikeFailed(e.getMessage());
            }

        });
    }

    /**
     * When type equals "like", ignoring case, the body holds id, like and type; otherwise it holds
     * only id and type. For example ("7", true, "Like") sends
     * {"id":"7","like":true,"type":"Like"}, with type kept as given. A null type throws
     * NullPointerException before any request is made, since the catch only takes JSONException.
     */
    public void updateCommentAction(String id, boolean like, String type) {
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
                // Any code other than 0 is a failure, undone as onFailure does.
                if (js.optInt("code", -1) == 0) {
                    view.onArticleLikeResult("成功");
                } else {
                    // Also reached when code is missing, as optInt then yields -1. optString gives
                    // an empty string when msg is absent.
                    view.onArticleLikeToggled(js.optString("msg"));
                }
            }

            @Override
            public void onSuccess(ResponseBody responseBody) {

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                view.onArticleLikeToggled(msg);
            }

            @Override
            public void onError(Throwable e) {
                view.onArticleLikeToggled(e.getMessage());
            }

        });
    }


}
