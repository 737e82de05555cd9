/*
 * Turns custom commentator, receiver and content tags met while Html parses comment markup into
 * styled, clickable ranges. On each opening tag handleTag remembers the current output length. On
 * the matching closing tag it styles the text written in between and attaches one of three
 * clickable spans, which the constructor builds once. When a range is clicked, its span reads the
 * commentator and receiver objects from the clicked view's tags and forwards them to the
 * OnCommentActionListener given here.
 */
package com.privimex.sweetsdaily.comment;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;

import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.base.App;
import com.privimex.sweetsdaily.entity.news.headline.HotNewCommentBean;

import java.util.HashMap;

import org.xml.sax.XMLReader;

/**
 * TagHandler handles "commentator", "receiver", "content" tags.
 */

public class CommentTagHandler implements Html.TagHandler {

    private Context context;
    /**
     * Start offset of each open tag, keyed 1, 11 and 21 for commentator, receiver and content, so
     * different tags open at the same time keep separate starts; a second opening of the same tag
     * overwrites the first.
     */
    private HashMap<Integer, Integer> positions = new HashMap<>();

    private ClickableSpan commentatorSpan;
    private ClickableSpan receiverSpan;
    private ClickableSpan contentSpan;

    /**
     * The three spans are created once and shared by every range this handler marks; they need
     * this handler as their enclosing instance because CommentClickableSpan is an inner class.
     */
    public CommentTagHandler(Context context, OnCommentActionListener listener) {
        this.context = context;
        commentatorSpan = new CommentatorSpan(this, listener);
        receiverSpan = new ReceiverSpan(this, listener);
        contentSpan = new ContentSpan(this, listener);
    }


    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Tag names are matched case-insensitively; any other tag is left for Html to handle.
        if (!(tag.toLowerCase().equals("commentator") || tag.toLowerCase().equals("receiver")
                || tag.toLowerCase().equals("content"))) {
            return;
        }
        if (opening) {
            // Everything emitted before this tag already sits in output, so its current length is
            // where the tagged text begins.
            int start = output.length();
            if (tag.toLowerCase().equals("commentator")) {
                positions.put(1, start);
            } else if (tag.toLowerCase().equals("receiver")) {
                positions.put(11, start);
            } else if (tag.toLowerCase().equals("content")) {
                positions.put(21, start);
            }
        } else {
            int end = output.length();
            if (tag.toLowerCase().equals("commentator")) {
                // If output held 5 characters when the tag opened and the tag wraps 4 more, start
                // is 5 and end is 9. Setting the same shared span object again on one Editable
                // moves it rather than adding a copy.
                int start = positions.get(1);
                // set text style and click method
                output.setSpan(new TextAppearanceSpan(context, R.style.Comment), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                output.setSpan(commentatorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (tag.toLowerCase().equals("receiver")) {
                int start = positions.get(11);
                output.setSpan(new TextAppearanceSpan(context, R.style.Comment), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                output.setSpan(receiverSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (tag.toLowerCase().equals("content")) {
                int start = positions.get(21);
                output.setSpan(new TextAppearanceSpan(context, R.style.Comment), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                output.setSpan(contentSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Receives clicks on the three tagged ranges; the FollowBean arguments are whatever the
     * clicked view carries under the commentator and receiver tag keys, and are null if the view
     * has no such tag.
     */
    public interface OnCommentActionListener {
        void onCommentatorClick(View v, HotNewCommentBean.CommentBean.FollowBean commentator);

        void onReceiverClick(View v, HotNewCommentBean.CommentBean.FollowBean receiver);

        void onContentClick(
                View v,
                HotNewCommentBean.CommentBean.FollowBean commentator,
                HotNewCommentBean.CommentBean.FollowBean receiver);
    }

    /**
     * Common look for the clickable ranges: a resource color and no underline, in place of
     * ClickableSpan's default link styling.
     */
    abstract class CommentClickableSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(App.getInstance().getResources().getColor(R.color.color_text_b1));
            ds.setUnderlineText(false);
        }
    }
}
