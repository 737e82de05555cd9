/*
 * The test builds a comment with two follow replies from JSON that Gson parses leniently (unquoted
 * names, single quotes), and binds it with CommentInputHelper.bindCommentList. It checks the
 * second reply's row: its text, its three clickable spans in order of position, one
 * TextAppearanceSpan over each, and which FollowBean each click passes to the listener. It then
 * checks that the comment's own text is a single content span whose click passes no beans.
 */
package com.privimex.sweetsdaily.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.privimex.sweetsdaily.entity.news.headline.HotNewCommentBean.CommentBean;
import com.privimex.sweetsdaily.entity.news.headline.HotNewCommentBean.CommentBean.FollowBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommentTagHandlerTest {

    @Test
    public void replyLineHasClickableCommentatorReceiverAndContent() {
        Application app = RuntimeEnvironment.getApplication();
        CommentBean comment = new Gson().fromJson("{id:'c1',content:'看涨',user:{name:'甲'},follow:["
                + "{id:'f1',content:'同意',user:{name:'乙'},receiver:{name:'甲'}},"
                + "{id:'f2',content:'为什么',user:{name:'甲'},receiver:{name:'乙'}}]}", CommentBean.class);
        // calls and beans grow in step: entry i of each belongs to the same click.
        List<String> calls = new ArrayList<>();
        List<FollowBean[]> beans = new ArrayList<>();
        CommentTagHandler handler = new CommentTagHandler(app, new CommentTagHandler.OnCommentActionListener() {
            @Override
            public void onCommentatorClick(View v, FollowBean commentator) {
                calls.add("commentator");
                beans.add(new FollowBean[]{commentator});
            }

            @Override
            public void onReceiverClick(View v, FollowBean receiver) {
                calls.add("receiver");
                beans.add(new FollowBean[]{receiver});
            }

            @Override
            public void onContentClick(View v, FollowBean commentator, FollowBean receiver) {
                calls.add("content");
                beans.add(new FollowBean[]{commentator, receiver});
            }
        });
        LinearLayout list = new LinearLayout(app);
        TextView content = new TextView(app);
        CommentInputHelper.bindCommentList(app, comment, list, content, handler);

        // One row per follow; row 1 holds f2, where 甲 replies to 乙.
        assertEquals(2, list.getChildCount());
        TextView line = (TextView) list.getChildAt(1);
        Spanned text = (Spanned) line.getText();
        // The commentator name, the word for reply, the receiver name, a full-width colon, then
        // the content.
        assertEquals("甲 回复 乙：为什么", text.toString());
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        // The spans are sorted by start offset so that index 0, 1 and 2 line up with 甲, 乙 and 为什么
        // as they appear in the row.
        java.util.Arrays.sort(spans, (x, y) -> text.getSpanStart(x) - text.getSpanStart(y));
        assertEquals(3, spans.length);
        String[] covered = {"甲", "乙", "为什么"};
        for (int i = 0; i < 3; i++) {
            assertEquals(covered[i], text.subSequence(text.getSpanStart(spans[i]), text.getSpanEnd(spans[i])).toString());
            // Each clickable range also carries exactly one TextAppearanceSpan.
            assertEquals(1, text.getSpans(text.getSpanStart(spans[i]), text.getSpanEnd(spans[i]), TextAppearanceSpan.class).length);
            spans[i].onClick(line);
        }
        FollowBean first = comment.getFollow().get(0);
        FollowBean second = comment.getFollow().get(1);
        assertEquals("[commentator, receiver, content]", calls.toString());
        // The commentator click is passed f2 itself, the receiver click is passed f1 (the follow
        // whose user is 乙), and the content click is passed f2, then f1.
        assertSame(second, beans.get(0)[0]);
        assertSame(first, beans.get(1)[0]);
        assertSame(second, beans.get(2)[0]);
        assertSame(first, beans.get(2)[1]);

        // The comment's own text is one content span with no commentator or receiver.
        assertEquals("看涨", content.getText().toString());
        // The range 0 to 2 covers the whole two-character comment text.
        ClickableSpan[] own = ((Spanned) content.getText()).getSpans(0, 2, ClickableSpan.class);
        assertEquals(1, own.length);
        own[0].onClick(content);
        assertEquals("content", calls.get(3));
        // A click on the comment's own text passes null for both the commentator and the receiver.
        assertNull(beans.get(3)[0]);
        assertNull(beans.get(3)[1]);
    }
}
