/*
 * Robolectric tests of the message screen, whose ViewPager holds a notification fragment and a
 * paged comment fragment switched by the segment control. Before opening the screen, tests make
 * interaction messages on the server with reply, which posts as u2 to u1's comment, then find each
 * fragment through page and check texts, page sizes, row views and the refresh gestures. When the
 * first load fails, the comment page shows a retry button; logging in before tapping it lets the
 * retry load u1's messages.
 */
package com.privimex.sweetsdaily.model.mine.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.privimex.sweetsdaily.Await;
import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.model.mine.MineTestSupport;
import com.privimex.sweetsdaily.net.ApiClient;
import com.privimex.sweetsdaily.net.api.UserCenterApi;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageListActivityTest extends MineTestSupport {

    /** u2 answers u1's comment on a hotspot; each answer is an interaction message for u1. */
    private void reply(String content) throws Exception {
        // The content is pasted into the JSON unescaped, so it must not contain quotes or
        // backslashes.
        call("POST", "news/hotspot/reply", "seed-token-u2", "{\"id\":\"s1\",\"cid\":\"sc1\",\"content\":\"" + content + "\"}");
    }

    /**
     * Fragments are found by type among those the fragment manager holds; a missing one fails the
     * test with the type's name.
     */
    private static <T extends Fragment> T page(MessageListActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getName());
    }

    @Test
    public void segmentsSwitchBetweenNotificationsAndPagedComments() throws Exception {
        login();
        // Ten replies fill one page of comments.
        for (int i = 1; i <= 10; i++) {
            reply("回复" + i);
        }
        String settings = ApiClient.getInstance().createService(UserCenterApi.class).queryInteractSetting().blockingFirst().string();
        // The unread count is read through the app's own API client; at least ten, since the ten
        // replies are all unread.
        assertTrue(new JSONObject(settings).getJSONObject("data").getInt("unread") >= 10);
        MessageListActivity activity = open(MessageListActivity.class);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        MessageFragment notes = page(activity, MessageFragment.class);
        assertEquals("暂无通知,下拉可刷新！", text(notes.getView(), R.id.tv_empty_tip));
        notes.onRefreshSuccess(""); // as after a read mark, which turns the pull on
        SmartRefreshLayout notesRefresh = notes.getView().findViewById(R.id.refreshLayout);
        // Once refresh is enabled, pulling down on the notifications must finish refreshing within
        // a second.
        pull(notesRefresh, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(notesRefresh.isRefreshing());
        // The second child of the segment control selects the comment page, item 1 of the pager.
        click(((ViewGroup) activity.findViewById(R.id.segment_control)).getChildAt(1));
        assertEquals(1, pager.getCurrentItem());

        View comments = page(activity, CommentMessageFragment.class).getView();
        // The status layout stands in the list's place until the first page arrives.
        Await.until(() -> comments.findViewById(R.id.recycler_view) != null
                && ((RecyclerView) comments.findViewById(R.id.recycler_view)).getChildCount() > 0);
        RecyclerView list = comments.findViewById(R.id.recycler_view);
        // One full page of ten, newest reply first.
        assertEquals(10, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals("小白", text(first, R.id.tv_message_name));
        assertEquals("回复我：回复10", text(first, R.id.tv_message_reply));
        assertEquals("我的评论：比特币又站上新台阶了。", text(first, R.id.tv_message_origin));

        SmartRefreshLayout refresh = comments.findViewById(R.id.refreshLayout);
        pull(refresh, false);
        // Twelve rows after load more means page two held the two messages u1 has without the
        // replies, as the retry test shows.
        Await.until(() -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(11);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder last = list.findViewHolderForAdapterPosition(11);
        // The last row shows the reply tag and hides the reply text.
        assertEquals(View.VISIBLE, last.itemView.findViewById(R.id.tv_message_reply_tag).getVisibility());
        assertEquals(View.GONE, last.itemView.findViewById(R.id.tv_message_reply).getVisibility());

        reply("新回复");
        // Refresh reloads page one only, so the count drops back to ten with the new reply on top.
        pull(refresh, true);
        Await.until(() -> list.getAdapter().getItemCount() == 10
                && text(list.getChildAt(0), R.id.tv_message_reply).equals("回复我：新回复"));
    }

    @Test
    public void commentsRetryAfterAnError() throws Exception {
        // No token is stored, so the comment page's first load fails and shows the retry button.
        MessageListActivity activity = open(MessageListActivity.class);
        CommentMessageFragment fragment = page(activity, CommentMessageFragment.class);
        View comments = fragment.getView();
        Await.until(() -> comments.findViewById(R.id.btn_retry) != null);
        login();
        click(comments.findViewById(R.id.btn_retry));
        RecyclerView list = fragment.recyclerView;
        // Without the ten replies, u1 has two comment messages.
        Await.until(() -> list.getChildCount() == 2);
        assertEquals("回复我：同意，长期看好。", text(list.getChildAt(0), R.id.tv_message_reply));

        // two messages are no page: load more asks nothing, and refresh still works afterwards
        SmartRefreshLayout refresh = fragment.refreshLayout;
        pull(refresh, false);
        // The second of idling lets the load more gesture settle before refresh is pulled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pull(refresh, true);
        assertTrue(refresh.isRefreshing());
        Await.until(() -> !refresh.isRefreshing());
    }
}
