/*
 * Clickable span for receiver ranges that forwards the receiver object stored on the clicked view
 * to the listener.
 */
package com.privimex.sweetsdaily.comment;

import android.text.TextPaint;
import android.view.View;

import com.privimex.sweetsdaily.entity.news.headline.HotNewCommentBean;

class ReceiverSpan extends CommentTagHandler.CommentClickableSpan {

    final CommentTagHandler.OnCommentActionListener listener;

    ReceiverSpan(CommentTagHandler handler, CommentTagHandler.OnCommentActionListener listener) {
        handler.super();
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            // Only the receiver tag is read; the commentator is not passed to this callback.
            HotNewCommentBean.CommentBean.FollowBean receiver
                    = (HotNewCommentBean.CommentBean.FollowBean) widget.getTag(CommentInputHelper.KEY_RECEIVER);
            listener.onReceiverClick(widget, receiver);

        }
    }

    /**
     * Unlike the other spans, this one draws with a fixed ARGB color literal instead of the color
     * resource, still without underline.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(0xff436b9c);
        ds.setUnderlineText(false);
    }
}
