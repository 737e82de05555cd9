/*
 * Drives the fast-news tab on a tall screen, with the API server rule answering its requests. Each
 * test builds its own fragment with NewsTabTestSupport.host and waits for six rows before reading
 * them by position. The tests check day grouping, expanding a flash, share events on the EventBus,
 * read-aloud, paging and refresh. They also cover the sticky day header, the like/unlike pair and
 * rebinding of a flash without content. Counts and requests change only after the server answers,
 * so those checks go through Await.until.
 */
package com.privimex.sweetsdaily.model.news;

import static com.privimex.sweetsdaily.model.news.NewsTabTestSupport.host;
import static com.privimex.sweetsdaily.model.news.NewsTabTestSupport.loadMore;
import static com.privimex.sweetsdaily.model.news.NewsTabTestSupport.pullDown;
import static com.privimex.sweetsdaily.model.news.NewsTabTestSupport.row;
import static com.privimex.sweetsdaily.model.news.NewsTabTestSupport.rows;
import static com.privimex.sweetsdaily.model.news.NewsTabTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.privimex.sweetsdaily.ApiServerRule;
import com.privimex.sweetsdaily.Await;
import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.dateutil.DateUtils;
import com.privimex.sweetsdaily.entity.news.FastNewsBean;
import com.privimex.sweetsdaily.entity2.NamedAmountEntity;
import com.privimex.sweetsdaily.model.news.adapter.FastNewsAdapter;
import com.privimex.sweetsdaily.widgets.sticky.StickyItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Field;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTextToSpeech;

/**
 * The h2000dp qualifier gives Robolectric a 2000dp-high screen, leaving room for the six rows
 * these tests read by position.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class FasterNewsFragmentTest {

    /**
     * Each test gets its own rule, and paging checks read its server's last request.
     */
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    @Test
    public void flashesGroupedByDayExpandShareReadAloudPageAndRefresh() throws Exception {
        View root = host(new FasterNewsFragment());
        // Row 0 is a day header holding tv_title_time, and row 1 is the newest flash.
        RecyclerView list = rows(root, R.id.recv_faster, 6);
        // A date row heads each day's flashes (f4 is over a day older than f1).
        List<FastNewsBean.NewsDataBean> data = ((FastNewsAdapter) list.getAdapter()).getData();
        // days counts header items, because type 1 marks the first flash of a day and type 0 the
        // rest; types 1,0,0,1 would give two days.
        int days = 0;
        for (int i = 0; i < data.size(); i++) {
            // Item 0 always starts a day, and a later item starts one only when its
            // weekday-formatted date differs from the item before it.
            boolean newDay = i == 0 || !DateUtils.formatDateWithWeekday(data.get(i).getTime())
                    .equals(DateUtils.formatDateWithWeekday(data.get(i - 1).getTime()));
            assertEquals(newDay ? 1 : 0, data.get(i).getItemType());
            days += data.get(i).getItemType();
        }
        assertTrue(days >= 2);
        assertEquals(DateUtils.formatDateWithWeekday(data.get(1).getTime()), text(row(list, 0), R.id.tv_title_time));
        View flash = row(list, 1);
        assertEquals("BTC 短线拉升 3%", text(flash, R.id.tv_title));

        TextView content = flash.findViewById(R.id.tv_fast_content);
        // A flash starts collapsed to three lines, and a click on its text lifts the limit to
        // Integer.MAX_VALUE.
        assertEquals(3, content.getMaxLines());
        content.performClick();
        assertEquals(Integer.MAX_VALUE, content.getMaxLines());

        // The subscriber is registered only around the share click, so events.get(0) is the share
        // event and no later post reaches it.
        NewsTabTestSupport.Posted posted = new NewsTabTestSupport.Posted();
        EventBus.getDefault().register(posted);
        flash.findViewById(R.id.ll_share_fastnews).performClick();
        EventBus.getDefault().unregister(posted);
        NamedAmountEntity share = (NamedAmountEntity) posted.events.get(0);
        assertEquals("BTC 短线拉升 3%", share.getName());
        assertEquals("BTC 十分钟内拉升 3%，现报 68000 美元。", share.getLabel());
        // The amount holds a millisecond timestamp, which must lie within 3,600,000 ms (one hour)
        // of now.
        assertTrue(Math.abs(System.currentTimeMillis() - share.getAmount()) < 3600_000L);

        flash.findViewById(R.id.iv_tts_play).performClick();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Read-aloud speaks the title, then '。', then the content, all as one utterance.
        assertEquals("BTC 短线拉升 3%。BTC 十分钟内拉升 3%，现报 68000 美元。", shadowOf(tts).getLastSpokenText());

        SmartRefreshLayout refresh = root.findViewById(R.id.srfl_faster);
        loadMore(refresh);
        // Load-more asks for the next page by passing the id of the last flash, f4.
        Await.until(() -> api.server().lastRequest().path.endsWith("news/fastnew?id=f4"));
        pullDown(refresh);
        // The refresh must first enter the refreshing state and then finish, after which the
        // adapter count must equal the size of its data list.
        assertTrue(refresh.isRefreshing());
        Await.until(() -> !refresh.isRefreshing());
        assertEquals(data.size(), list.getAdapter().getItemCount());
    }

    /** The sticky day header follows new data put at the position it shows. */
    @Test
    public void stickyHeaderShowsNewDataAtItsPosition() throws Exception {
        RecyclerView list = rows(host(new FasterNewsFragment()), R.id.recv_faster, 6);
        List<FastNewsBean.NewsDataBean> data = ((FastNewsAdapter) list.getAdapter()).getData();
        // This first draw lets the sticky decoration build a header for the top item before the
        // data changes.
        list.draw(new Canvas());
        // Subtracting 3 × 86400 = 259,200 moves the first flash back three days, if times are in
        // seconds, so its day label changes.
        data.get(0).setTime(data.get(0).getTime() - 3 * 86400);
        ((FastNewsAdapter) list.getAdapter()).setNewData(data);
        shadowOf(Looper.getMainLooper()).idle();
        list.draw(new Canvas());
        // headerView is private to StickyItemDecoration, so it is read by reflection from the
        // list's first decoration.
        Field header = StickyItemDecoration.class.getDeclaredField("headerView");
        header.setAccessible(true);
        assertEquals(DateUtils.formatDateWithWeekday(data.get(0).getTime()),
                text((View) header.get(list.getItemDecorationAt(0)), R.id.tv_title_time));
    }

    /** Like and unlike exclude each other, and a second tap takes the mark back. */
    @Test
    public void likeAndUnlikeToggleAndExcludeEachOther() throws Exception {
        View root = host(new FasterNewsFragment());
        RecyclerView list = rows(root, R.id.recv_faster, 6);
        assertEquals("1", text(row(list, 1), R.id.tv_like_count));

        row(list, 1).findViewById(R.id.ll_like).performClick();
        // Each step waits for the new count, because the row changes only after the server
        // answers.
        Await.until(() -> "2".equals(text(row(list, 1), R.id.tv_like_count)));
        row(list, 1).findViewById(R.id.ll_unlike).performClick();
        Await.until(() -> "1".equals(text(row(list, 1), R.id.tv_unlike_count)));
        // Unliking takes the like back, so the like count returns to 1 while the unlike count
        // becomes 1.
        assertEquals("1", text(row(list, 1), R.id.tv_like_count));
        row(list, 1).findViewById(R.id.ll_unlike).performClick();
        Await.until(() -> "0".equals(text(row(list, 1), R.id.tv_unlike_count)));
        // A second unlike withdraws only the unlike, and the like count stays at 1.
        assertEquals("1", text(row(list, 1), R.id.tv_like_count));
    }

    /** A flash without content shows none of the text of the row it reuses. */
    @Test
    public void flashWithoutContentShowsNoOldText() throws Exception {
        View root = host(new FasterNewsFragment());
        RecyclerView list = rows(root, R.id.recv_faster, 6);
        ((FastNewsBean.NewsDataBean) ((FastNewsAdapter) list.getAdapter()).getData().get(1)).setContent("");
        // After the first flash's content is emptied and the row is rebound, the row must clear
        // the text it showed before.
        list.getAdapter().notifyDataSetChanged();
        Await.until(() -> text(row(list, 1), R.id.tv_fast_content).isEmpty());
    }
}
