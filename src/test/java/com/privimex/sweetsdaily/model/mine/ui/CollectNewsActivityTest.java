/*
 * Robolectric tests of the collected news screen against the API server rule, after login stores
 * u1's token. Rows come from u1's collections on the server, and the tests tap rows, delete
 * buttons and refresh gestures, then check the list, started intents, toasts and the server's own
 * collection list through call, which acts as a second client. New collections are added on the
 * server between refreshes to check the screen picks them up.
 */
package com.privimex.sweetsdaily.model.mine.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.privimex.sweetsdaily.Await;
import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.model.mine.MineTestSupport;
import com.privimex.sweetsdaily.model.news.HeadlineNewDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.SimpleDateFormat;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CollectNewsActivityTest extends MineTestSupport {

    @Test
    public void showsCollectionsOpensAndUncollectsOne() throws Exception {
        login();
        CollectNewsActivity activity = open(CollectNewsActivity.class);
        RecyclerView list = activity.recyclerView;
        // u1 starts with two collections, h2 first, then h1.
        Await.until(() -> list.getChildCount() == 2);
        assertEquals("[以太坊完成网络升级, 比特币价格突破新高]", column(list, R.id.tv_title).toString());
        // h2 came out 200 minutes ago
        String source = text(list.getChildAt(0), R.id.tv_src_time);
        assertTrue(source.startsWith("糖果日报"));
        // substring(4) drops the four-character source name in front of the time.
        long shown = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(source.substring(4)).getTime();
        // The shown time must lie within two minutes of now minus 200 minutes, leaving room for
        // the test's run time and the format's second precision.
        assertTrue(source, Math.abs(System.currentTimeMillis() - 200 * 60000L - shown) < 120000);

        click(list.getChildAt(1).findViewById(R.id.ll_content));
        // Row 1 is h1, which the screen opens as a top headline, so the intent carries the top
        // extra; row 0 (h2) carries none.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(HeadlineNewDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("h1", detail.getStringExtra("HEAD_NEWS_ID"));
        assertEquals("top", detail.getStringExtra("HEAD_NEWS_TOP"));
        click(list.getChildAt(0).findViewById(R.id.ll_content));
        assertNull(shadowOf(activity).getNextStartedActivity().getStringExtra("HEAD_NEWS_TOP"));

        click(list.getChildAt(0).findViewById(R.id.tv_delete));
        Await.until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        Await.until(() -> list.getChildCount() == 1);
        assertEquals("比特币价格突破新高", text(list.getChildAt(0), R.id.tv_title));
        // The delete must reach the server, not just the list: u1's collections fetched afresh no
        // longer contain h2.
        assertFalse(call("GET", "news/headline/collection", "seed-token-u1", null).toString().contains("\"h2\""));
    }

    @Test
    public void refreshShowsNewCollectionsAndShortListsLoadNoMore() throws Exception {
        login();
        CollectNewsActivity activity = open(CollectNewsActivity.class);
        RecyclerView list = activity.recyclerView;
        Await.until(() -> list.getChildCount() == 2);
        // Collecting h3 from outside the screen means only a refresh can show it, on top.
        call("POST", "news/headline/operate", "seed-token-u1", "{\"id\":\"h3\",\"type\":\"collect\",\"collection\":true}");

        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        pull(refresh, true);
        Await.until(() -> list.getChildCount() == 3);
        assertEquals("h3", activity.collects.get(0).getId());

        // three rows are no page: load more asks nothing, and refresh still works afterwards
        String last = api.server().lastRequest().path;
        pull(refresh, false);
        // With fewer rows than a page, pulling up sends no request, so the last path is unchanged.
        assertEquals(last, api.server().lastRequest().path);
        call("POST", "news/headline/operate", "seed-token-u1", "{\"id\":\"h4\",\"type\":\"collect\",\"collection\":true}");
        // The second of idling lets the load more gesture settle before the refresh is pulled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pull(refresh, true);
        Await.until(() -> list.getChildCount() == 4);
        // the view of a row without pictures, reused for one with a picture, shows it
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.iv_collect_image).getVisibility());
        // Binding position 3, which has a picture, into the holder of position 0, which has none,
        // must turn the image back on; binding 0 again restores the row for the checks below.
        list.getAdapter().bindViewHolder(holder, 3);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.iv_collect_image).getVisibility());
        list.getAdapter().bindViewHolder(holder, 0);

        // two deletes before the first answer take out the two rows tapped
        String kept = column(list, R.id.tv_title).subList(2, 4).toString();
        list.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        // No idling between the taps, so both deletes are sent before either answer arrives; the
        // second must still remove the row tapped, not a row that moved into its place.
        list.getChildAt(1).findViewById(R.id.tv_delete).performClick();
        Await.until(() -> list.getChildCount() == 2);
        assertEquals(kept, column(list, R.id.tv_title).toString());
    }
}
