/*
 * Clickable span for the comment body. On click it reads both the commentator and the receiver
 * from the clicked view's tags and passes them together to the listener, so one callback gets both
 * objects.
 */
package com.privimex.sweetsdaily.comment;

import android.text.TextPaint;
import android.view.View;

import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.base.App;
import com.privimex.sweetsdaily.entity.news.headline.HotNewCommentBean;

class ContentSpan extends CommentTagHandler.CommentClickableSpan {

    final CommentTagHandler.OnCommentActionListener listener;

    ContentSpan(CommentTagHandler handler, CommentTagHandler.OnCommentActionListener listener) {
        handler.super();
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            HotNewCommentBean.CommentBean.FollowBean commentator
                    = (HotNewCommentBean.CommentBean.FollowBean) widget.getTag(CommentInputHelper.KEY_COMMENTATOR);
            // The receiver comes from its own tag key and is null when the view carries no such
            // tag.
            HotNewCommentBean.CommentBean.FollowBean receiver
                    = (HotNewCommentBean.CommentBean.FollowBean) widget.getTag(CommentInputHelper.KEY_RECEIVER);

            listener.onContentClick(widget, commentator, receiver);
        }
    }

    /**
     * Repeats the base class styling: the color_text_b1 resource color and no underline.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(App.getInstance().getResources().getColor(R.color.color_text_b1));
        ds.setUnderlineText(false);
    }
}
