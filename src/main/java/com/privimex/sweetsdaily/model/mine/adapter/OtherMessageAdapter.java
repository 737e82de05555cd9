/*
 * Shows comment notifications. Each row has the sender's avatar and name, either a reply tag or
 * the reply text, the time, and the user's own original comment. convert hands each bean to
 * bindCommentMessage, which writes into the views that CommentViewHolder looked up once. getUser()
 * and getOrigin() are dereferenced without checks, so both must be non-null.
 */
package com.privimex.sweetsdaily.model.mine.adapter;

import android.os.Build;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.dateutil.DateUtils;
import com.privimex.sweetsdaily.entity.setting.CommentMessageBean;
import com.privimex.sweetsdaily.util.ImageLoader;

import java.util.List;

public class OtherMessageAdapter extends BaseQuickAdapter<CommentMessageBean.MessageBean, OtherMessageAdapter.CommentViewHolder> {


    public OtherMessageAdapter(int layoutResId, @Nullable List<CommentMessageBean.MessageBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CommentViewHolder helper, CommentMessageBean.MessageBean item) {
        bindCommentMessage(helper, item);
    }

    protected void bindCommentMessage(CommentViewHolder holder, CommentMessageBean.MessageBean bean) {
        ImageLoader.loadHeadImage(mContext, holder.avatarView, bean.getUser().getPortrait());
        holder.nameView.setText(bean.getUser().getName());
        //设置回复内容
        if (bean.getOperation() == 1) {
            holder.replyTagView.setVisibility(View.VISIBLE);
            holder.replyTextView.setVisibility(View.GONE);
        } else {
            holder.replyTagView.setVisibility(View.INVISIBLE);
            holder.replyTextView.setVisibility(View.VISIBLE);
            String replyHtml = "<font color='#1b1b1b'>回复我：</font>" + bean.getMsg();
            // From API 24 the two-argument fromHtml with legacy mode is used. Older versions get
            // the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.replyTextView.setText(Html.fromHtml(replyHtml, Html.FROM_HTML_MODE_LEGACY));
            } else {
                holder.replyTextView.setText(Html.fromHtml(replyHtml));
            }
        }

        holder.timeView.setText(DateUtils.formatHourMinute(bean.getPub_time()));
        //设置原始内容
        String originHtml = "<font color='#919191'>我的评论：</font>" + bean.getOrigin().getContent();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.originTextView.setText(Html.fromHtml(originHtml, Html.FROM_HTML_MODE_LEGACY));
        } else {
            holder.originTextView.setText(Html.fromHtml(originHtml));
        }
    }


    /**
     * Holds the six row views found once at creation, so each bind avoids repeated findViewById
     * lookups.
     */
    class CommentViewHolder extends BaseViewHolder {
        ImageView avatarView;
        TextView nameView;
        TextView timeView;
        TextView replyTagView;
        TextView replyTextView;
        TextView originTextView;

        protected CommentViewHolder(View view) {
            super(view);
            avatarView = view.findViewById(R.id.iv_message_avatar);
            nameView = view.findViewById(R.id.tv_message_name);
            timeView = view.findViewById(R.id.tv_message_time);
            replyTagView = view.findViewById(R.id.tv_message_reply_tag);
            replyTextView = view.findViewById(R.id.tv_message_reply);
            originTextView = view.findViewById(R.id.tv_message_origin);
        }
    }
}
