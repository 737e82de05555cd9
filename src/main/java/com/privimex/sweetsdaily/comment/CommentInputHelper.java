package com.privimex.sweetsdaily.comment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.privimex.sweetsdaily.entity.news.headline.HotNewCommentBean;
import com.privimex.sweetsdaily.model.news.CoinCommentDetailActivity;
import com.privimex.sweetsdaily.net.ApiClient;
import com.privimex.sweetsdaily.net.api.CoinCommentApi;
import com.privimex.sweetsdaily.net.api.HotspotApi;
import com.privimex.sweetsdaily.util.SpUtils;
import com.privimex.sweetsdaily.widgets.CommentDialog;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replies under a comment: renders a comment's reply lines with the tags CommentTagHandler turns
 * into clickable spans, and sends a reply typed in the comment dialog.
 */
public class CommentInputHelper {

    /** View tag keys the spans read: the reply's commentator and the reply it answers. */
    static final int KEY_COMMENTATOR = -2016;
    static final int KEY_RECEIVER = -20162;
    /** View tag key of the comment a content view or reply line belongs to. */
    static final int KEY_COMMENT = -20163;

    public interface InputCommentCallback {
        void onSuccess();

        void onFailure(String msg);
    }

    /**
     * Shows the comment's own text as a content span (a tap replies to the comment) and one line
     * per reply under it: commentator, receiver and content, each a span.
     */
    public static void bindCommentList(Context context, HotNewCommentBean.CommentBean comment, LinearLayout commentList,
                                       TextView contentView, CommentTagHandler tagHandler) {
        contentView.setText(Html.fromHtml("<html><body><content>" + TextUtils.htmlEncode(comment.getContent())
                + "</content></body></html>", null, tagHandler));
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setTag(KEY_COMMENTATOR, null);
        contentView.setTag(KEY_RECEIVER, null);
        contentView.setTag(KEY_COMMENT, comment);

        commentList.removeAllViews();
        List<HotNewCommentBean.CommentBean.FollowBean> follows = comment.getFollow();
        if (follows == null || follows.isEmpty()) {
            commentList.setVisibility(View.GONE);
            return;
        }
        commentList.setVisibility(View.VISIBLE);
        for (int i = 0; i < follows.size(); i++) {
            HotNewCommentBean.CommentBean.FollowBean follow = follows.get(i);
            // The reply answered is the latest earlier reply by the receiver; a reply to the
            // comment's author has none.
            HotNewCommentBean.CommentBean.FollowBean answered = null;
            String receiverName = follow.getReceiver() == null ? null : follow.getReceiver().getName();
            for (int j = i - 1; j >= 0 && receiverName != null && answered == null; j--) {
                if (receiverName.equals(follows.get(j).getUser().getName())) {
                    answered = follows.get(j);
                }
            }
            // Inside a body: a custom tag opening the text would otherwise be closed only at its end.
            StringBuilder html = new StringBuilder("<html><body><commentator>")
                    .append(TextUtils.htmlEncode(follow.getUser().getName())).append("</commentator>");
            if (receiverName != null) {
                html.append(" 回复 <receiver>").append(TextUtils.htmlEncode(receiverName)).append("</receiver>");
            }
            html.append("：<content>").append(TextUtils.htmlEncode(follow.getContent())).append("</content></body></html>");

            TextView line = new TextView(context);
            line.setText(Html.fromHtml(html.toString(), null, tagHandler));
            line.setMovementMethod(LinkMovementMethod.getInstance());
            line.setTag(KEY_COMMENTATOR, follow);
            line.setTag(KEY_RECEIVER, answered);
            line.setTag(KEY_COMMENT, comment);
            commentList.addView(line);
        }
    }

    /**
     * Opens the comment dialog for a reply to the comment the view belongs to (to the given reply
     * when there is one) and sends it; the new reply is added to the comment's replies.
     */
    public static void inputComment(final Activity activity, ListView listView, View view,
                                    final HotNewCommentBean.CommentBean.FollowBean receiver,
                                    final InputCommentCallback callback) {
        final HotNewCommentBean.CommentBean comment = (HotNewCommentBean.CommentBean) view.getTag(KEY_COMMENT);
        if (comment == null) {
            return;
        }
        String hint = "回复 " + (receiver != null ? receiver.getUser().getName() : comment.getUser().getName());
        new CommentDialog(activity, hint, new CommentDialog.OnCommentSubmitListener() {
            @Override
            public void onCommentSubmit(String text) {
                sendReply(activity, comment, receiver, text, callback);
            }
        }).show(((FragmentActivity) activity).getSupportFragmentManager(), "reply");
    }

    private static void sendReply(Activity activity, final HotNewCommentBean.CommentBean comment,
                                  HotNewCommentBean.CommentBean.FollowBean receiver, String text,
                                  final InputCommentCallback callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("id", SpUtils.getValue(activity, "NEWS_UUID", ""));
            object.put("cid", comment.getId());
            object.put("content", text);
            if (receiver != null) {
                object.put("fid", receiver.getId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        Observable<ResponseBody> request = activity instanceof CoinCommentDetailActivity
                ? ApiClient.getInstance().createService(CoinCommentApi.class).replyCoinComment(body)
                : ApiClient.getInstance().createService(HotspotApi.class).replyHotspot(body);
        request.subscribeOn(Schedulers.io())
                .map(ResponseBody::string)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reply -> {
                    JSONObject json = new JSONObject(reply);
                    if (json.optInt("code", -1) != 0) {
                        callback.onFailure(json.optString("msg"));
                        return;
                    }
                    HotNewCommentBean.CommentBean.FollowBean follow = new Gson().fromJson(
                            json.getJSONObject("data").toString(), HotNewCommentBean.CommentBean.FollowBean.class);
                    List<HotNewCommentBean.CommentBean.FollowBean> follows = comment.getFollow() == null
                            ? new ArrayList<>() : comment.getFollow();
                    follows.add(follow);
                    comment.setFollow(follows);
                    callback.onSuccess();
                }, e -> callback.onFailure(e.getMessage()));
    }
}
