/*
 * Clickable span for commentator ranges that reports the commentator stored on the clicked view to
 * the listener.
 */
package com.privimex.sweetsdaily.comment;

import android.view.View;

import com.privimex.sweetsdaily.entity.news.headline.HotNewCommentBean;

class CommentatorSpan extends CommentTagHandler.CommentClickableSpan {

    final CommentTagHandler.OnCommentActionListener listener;

    CommentatorSpan(CommentTagHandler handler, CommentTagHandler.OnCommentActionListener listener) {
        // The qualified super call binds the inner base class to the given handler.
        handler.super();
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        // With a null listener a click does nothing.
        if (listener != null) {
            HotNewCommentBean.CommentBean.FollowBean commentator
                    = (HotNewCommentBean.CommentBean.FollowBean) widget.getTag(CommentInputHelper.KEY_COMMENTATOR);
            listener.onCommentatorClick(widget, commentator);
        }
    }
}
