/*
 * Robolectric tests of the reading history screen, whose historyItems list mixes day rows, each
 * with a count, and article rows under them. rows turns that list into strings, "#N" for a day and
 * the id for an article, and assertGroupedByDay checks each count against the articles that follow
 * and returns the article ids. The tests tap day rows to collapse and expand them, open and delete
 * articles, record new reads with a detail call and page on with the last article's id.
 */
package com.privimex.sweetsdaily.model.mine.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.privimex.sweetsdaily.Await;
import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.entity.news.BaseNews;
import com.privimex.sweetsdaily.entity.setting.HistoryNewsSubBean;
import com.privimex.sweetsdaily.entity.setting.HistoryNewsTopBean;
import com.privimex.sweetsdaily.model.mine.MineTestSupport;
import com.privimex.sweetsdaily.model.mine.adapter.HistoryAdapter;
import com.privimex.sweetsdaily.model.news.HeadlineNewDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HistoryNewsActivityTest extends MineTestSupport {

    /** The rows as "#N" for a day (N = its count) and the article ids below it. */
    private static List<String> rows(HistoryNewsActivity activity) {
        // For example a day with three articles gives [#3, h1, h3, h2].
        List<String> rows = new ArrayList<>();
        for (MultiItemEntity item : activity.historyItems) {
            rows.add(item instanceof HistoryNewsTopBean ? "#" + ((HistoryNewsTopBean) item).getNumber()
                    : ((HistoryNewsSubBean) item).getId());
        }
        return rows;
    }

    /** Each day row counts the articles listed below it; returns the article ids in order. */
    private static List<String> assertGroupedByDay(List<String> rows) {
        List<String> articles = new ArrayList<>();
        // left is how many articles the current day row still expects; a new day row or the end of
        // the list with left not at zero fails, so [#2, h1, #1, h3] passes but [#2, h1, #1] does
        // not.
        int left = 0;
        for (String row : rows) {
            if (row.startsWith("#")) {
                assertEquals(rows.toString(), 0, left);
                left = Integer.parseInt(row.substring(1));
            } else {
                articles.add(row);
                left--;
            }
        }
        assertEquals(rows.toString(), 0, left);
        return articles;
    }

    /**
     * The holder of an off-screen position can be missing, so the list scrolls there and the
     * looper idles to lay it out first.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void showsHistoryByDayOpensCollapsesAndDeletesArticles() throws Exception {
        login();
        HistoryNewsActivity activity = open(HistoryNewsActivity.class);
        RecyclerView list = activity.recyclerView;
        Await.until(() -> list.getChildCount() > 0);
        List<String> rows = rows(activity);
        // Across the day split, the articles run h1, h3, h2.
        assertEquals("[h1, h3, h2]", assertGroupedByDay(rows).toString());
        assertEquals("浏览" + rows.get(0).substring(1) + "篇文章", text(list.getChildAt(0), R.id.tv_top_browse_count));
        assertEquals("比特币价格突破新高", text(row(list, 1), R.id.tv_title));

        // The first tap on a day row collapses it, removing its N articles from historyItems; the
        // second expands it, giving back the same rows in the same order.
        click(row(list, 0));
        assertEquals(rows.size() - Integer.parseInt(rows.get(0).substring(1)), activity.historyItems.size());
        click(row(list, 0));
        assertEquals(rows, rows(activity));

        // Row 1 is h1, opened as a top headline.
        click(row(list, 1).findViewById(R.id.ll_content));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(HeadlineNewDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("h1", detail.getStringExtra("HEAD_NEWS_ID"));
        assertEquals("top", detail.getStringExtra("HEAD_NEWS_TOP"));

        // The row is found by h3's position in the first listing; deleting it must remove it
        // locally and on the server.
        click(row(list, rows.indexOf("h3")).findViewById(R.id.tv_delete));
        Await.until(() -> "已删除！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(rows(activity).contains("h3"));
        assertFalse(call("GET", "news/headline/history", "seed-token-u1", null).toString().contains("\"h3\""));
        // Collapsing and expanding the day again must not bring h3 back, so the delete also
        // removed it from the articles the day row keeps for expanding.
        click(row(list, 0));
        click(row(list, 0));
        assertFalse(rows(activity).contains("h3"));
    }

    @Test
    public void refreshShowsANewReadOnTopOfItsDayAndLoadMorePagesOnFromTheLastArticle() throws Exception {
        login();
        call("GET", "news/headline/dt?id=h1", "seed-token-u1", null); // a read today, even just after midnight
        HistoryNewsActivity activity = open(HistoryNewsActivity.class);
        Await.until(() -> activity.historyItems.size() > 0);
        // today is the count on the first day row.
        int today = Integer.parseInt(rows(activity).get(0).substring(1));
        // This read comes after the screen has loaded, so only a refresh shows it.
        call("GET", "news/headline/dt?id=h4", "seed-token-u1", null);

        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout_history);
        pull(refresh, true);
        Await.until(() -> rows(activity).get(1).equals("h4"));
        List<String> rows = rows(activity);
        // h4 joins today's day row rather than starting a new one, so today's count rises by one.
        assertEquals("#" + (today + 1), rows.get(0));
        assertEquals("[h4, h1, h3, h2]", assertGroupedByDay(rows).toString());

        pull(refresh, false);
        // Load more asks for the history after the last article's id, h2; no articles follow it,
        // so the rows stay the same.
        Await.until(() -> api.server().lastRequest().path.equals("/api/v1/news/headline/history?id=h2"));
        // Idling lets the answer be handled before the rows are compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(rows, rows(activity));

        // the screen opened again pages on too
        HistoryNewsActivity again = open(HistoryNewsActivity.class);
        Await.until(() -> again.historyItems.size() > 0);
        pull(again.findViewById(R.id.refreshLayout_history), false);
        Await.until(() -> api.server().lastRequest().path.equals("/api/v1/news/headline/history?id=h2"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void historyAdapterMakesAndBindsItsRows() throws Exception {
        HistoryNewsActivity activity = open(HistoryNewsActivity.class);
        // The raw RecyclerView.Adapter cast lets bindViewHolder be called without matching the
        // holder type, which is why the unchecked warning is suppressed; the view type passed is
        // 0.
        HistoryAdapter adapter = new HistoryAdapter(activity) {};
        BaseNews news = new BaseNews();
        news.setTitle("比特币价格突破新高");
        adapter.getDataList().add(news);
        RecyclerView.ViewHolder holder = adapter.createViewHolder(activity.recyclerView, 0);
        ((RecyclerView.Adapter) adapter).bindViewHolder(holder, 0);
        assertEquals("比特币价格突破新高", text(holder.itemView, R.id.tv_title));
    }
}
