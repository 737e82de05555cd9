/*
 * Robolectric tests of the award record screen against the API server rule: login seeds u1's
 * token, invite signs up users with u1's invite code so each adds an invite award, and pull and
 * loadMore drive the SmartRefreshLayout while Await polls the server's last request path or the
 * adapter's item count. Pages hold ten records. The retry test shows u1 with four records before
 * any invite, so seven invites make eleven: a full first page plus one record on page two.
 */
package com.privimex.sweetsdaily.model.mine.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.privimex.sweetsdaily.Await;
import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.model.mine.MineTestSupport;
import com.privimex.sweetsdaily.util.SpUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AwardRecordActivityTest extends MineTestSupport {

    /**
     * Phone numbers are 13900000000 + from + i, so a second batch must start where the first
     * stopped: invite(7, 0) uses ...000 to ...006 and invite(10, 7) uses ...007 to ...016, keeping
     * every sign-up a new user.
     */
    private void invite(int users, int from) throws Exception {
        for (int i = 0; i < users; i++) {
            inviteUser(String.valueOf(13900000000L + from + i));
        }
    }

    /**
     * Waiting for both the request path and the end of loading is needed because the request
     * reaches the server before the screen appends the rows; asserting on the count after the path
     * alone could read the old size.
     */
    private void loadMore(SmartRefreshLayout refresh, String page) throws Exception {
        pull(refresh, false);
        Await.until(() -> api.server().lastRequest().path.equals("/api/v1/award/award/dt?page=" + page)
                && !refresh.isLoading());
    }

    @Test
    public void showsCandyRecordsByPageRefreshesAndLoadsMore() throws Exception {
        login();
        invite(7, 0);
        AwardRecordActivity activity = open(AwardRecordActivity.class);
        RecyclerView list = activity.recyclerView;
        Await.until(() -> list.getChildCount() > 0);
        // Ten is one full page; the newest record, an invite award of +20, comes first.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("邀请奖励", text(list.getChildAt(0), R.id.tv_tg_title));
        assertEquals("+20", text(list.getChildAt(0), R.id.tv_tg_count));

        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout_record);
        loadMore(refresh, "2");
        // Page two holds the one record left of eleven.
        assertEquals(11, list.getAdapter().getItemCount());

        // Refreshing replaces the list with page one, so the count falls back to ten, and the next
        // load more must ask for page two again, not page three.
        pull(refresh, true);
        Await.until(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("/api/v1/award/award/dt?page=1", api.server().lastRequest().path);
        loadMore(refresh, "2");
        assertEquals(11, list.getAdapter().getItemCount());
    }

    /**
     * Page three is empty at first; if it counted as loaded, the later load more would skip it.
     * After ten more invites u1 has 21 records, so page three now holds one record and the count
     * goes from 11 to 12.
     */
    @Test
    public void anEmptyPageIsAskedForAgainNextTime() throws Exception {
        login();
        invite(7, 0);
        AwardRecordActivity activity = open(AwardRecordActivity.class);
        RecyclerView list = activity.recyclerView;
        Await.until(() -> list.getAdapter().getItemCount() == 10);
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout_record);
        loadMore(refresh, "2");
        loadMore(refresh, "3");
        assertEquals(11, list.getAdapter().getItemCount());

        invite(10, 7);
        loadMore(refresh, "3");
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void retriesAfterAnError() throws Exception {
        // No token is stored yet, so the first request fails and the screen shows the retry
        // button; logging in before the tap makes the retry succeed.
        AwardRecordActivity activity = open(AwardRecordActivity.class);
        Await.until(() -> activity.findViewById(R.id.btn_retry) != null);
        login();
        click(activity.findViewById(R.id.btn_retry));
        // Four rows are u1's records without invites, newest a sign-in award.
        Await.until(() -> activity.recyclerView.getChildCount() == 4);
        assertEquals("签到奖励", text(activity.recyclerView.getChildAt(0), R.id.tv_tg_title));

        // four rows are no page: load more asks nothing, and refresh still works afterwards
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout_record);
        pull(refresh, false);
        // The second of idling lets the load more gesture finish so the following refresh is not
        // blocked by it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pull(refresh, true);
        assertTrue(refresh.isRefreshing());
        Await.until(() -> !refresh.isRefreshing());
    }

    /**
     * After a failed first load, a successful retry must still leave the next load more at page
     * two.
     */
    @Test
    public void loadMoreAfterARetryAsksForPageTwo() throws Exception {
        AwardRecordActivity activity = open(AwardRecordActivity.class);
        Await.until(() -> activity.findViewById(R.id.btn_retry) != null);
        login();
        invite(7, 0);
        click(activity.findViewById(R.id.btn_retry));
        Await.until(() -> activity.recyclerView.getAdapter().getItemCount() == 10);
        loadMore(activity.findViewById(R.id.refreshLayout_record), "2");
    }

    @Test
    public void aFirstPageWithoutRecordsShowsTheEmptyTip() throws Exception {
        // Only a token is stored, for u2, whose first page has no records.
        SpUtils.putValue(app, "USER_TOKEN_KEY", "seed-token-u2");
        AwardRecordActivity activity = open(AwardRecordActivity.class);
        Await.until(() -> activity.findViewById(R.id.tv_empty_tip) != null);
        assertEquals("暂无糖果奖励记录,下拉可刷新！", text(activity.getWindow().getDecorView(), R.id.tv_empty_tip));
    }
}
