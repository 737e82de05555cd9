/*
 * Runs the headline tab on a tall screen, with the API server rule answering its requests. The
 * first load goes to an unreachable address, and the tab recovers through its retry button. The
 * test then checks the four row layouts, paging, refresh and the intents that open articles. Rows
 * are found by position through NewsTabTestSupport.
 */
package com.privimex.sweetsdaily.model.news;

import static com.privimex.sweetsdaily.model.news.NewsTabTestSupport.host;
import static com.privimex.sweetsdaily.model.news.NewsTabTestSupport.loadMore;
import static com.privimex.sweetsdaily.model.news.NewsTabTestSupport.pullDown;
import static com.privimex.sweetsdaily.model.news.NewsTabTestSupport.row;
import static com.privimex.sweetsdaily.model.news.NewsTabTestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.privimex.sweetsdaily.ApiServerRule;
import com.privimex.sweetsdaily.Await;
import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.net.ApiClient;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The 2000dp-high screen leaves room for all four rows to be laid out at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HeadlineNewsFragmentTest {

    @Rule
    public final ApiServerRule api = new ApiServerRule();

    @Test
    public void retriesAfterErrorShowsFourRowLayoutsPagesRefreshesAndOpensArticles() throws Exception {
        // Port 1 on the loopback address accepts no connections, so the first load fails and the
        // fragment shows its retry button.
        ApiClient.setBaseUrl("http://127.0.0.1:1/api/v1/");
        View root = host(new HeadlineNewsFragment());
        Await.until(() -> root.findViewById(R.id.btn_retry) != null);
        // The base URL must point back at the server rule before the retry click, or the retry
        // would fail the same way.
        ApiClient.setBaseUrl(api.server().baseUrl());
        root.findViewById(R.id.btn_retry).performClick();
        RecyclerView list = rows(root, R.id.recv_headline, 4);

        View top = row(list, 0);      // h1: pinned, one picture -> big picture row
        assertEquals(View.VISIBLE, top.findViewById(R.id.tv_settop).getVisibility());
        assertNotNull(top.findViewById(R.id.iv_bigtop));
        View three = row(list, 1);    // h2: three pictures
        assertEquals(View.GONE, three.findViewById(R.id.tv_settop).getVisibility());
        assertEquals(View.VISIBLE, three.findViewById(R.id.iv_image3).getVisibility());
        // The three-picture row must not carry the ad label in its time slot.
        assertFalse("广告".contentEquals(((TextView) three.findViewById(R.id.tv_time)).getText()));
        View video = row(list, 2);    // h3: a video -> one picture row labelled 视频
        assertNotNull(video.findViewById(R.id.iv_one));
        assertEquals("视频", ((TextView) video.findViewById(R.id.tv_time)).getText().toString());
        View text = row(list, 3);     // h4: no picture
        assertNull(text.findViewById(R.id.iv_one));
        assertEquals("央行发布数字货币研究报告", ((TextView) text.findViewById(R.id.tv_title)).getText().toString());

        SmartRefreshLayout refresh = root.findViewById(R.id.srfl_headline);
        loadMore(refresh);
        // Load-more requests the next page by passing the id of the last row, h4.
        Await.until(() -> api.server().lastRequest().path.endsWith("news/headline?id=h4"));
        pullDown(refresh);
        Await.until(() -> !refresh.isRefreshing());
        // After the refresh, only the first page's four rows remain.
        assertEquals(4, list.getAdapter().getItemCount());

        top.performClick();
        // The list's context is the host activity, and its shadow records the intent the row click
        // started.
        Intent opened = shadowOf((android.app.Activity) list.getContext()).getNextStartedActivity();
        assertEquals(HeadlineNewDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("h1", opened.getStringExtra("HEAD_NEWS_ID"));
        // Only the pinned article is opened with HEAD_NEWS_TOP set to "top"; the unpinned h4 gets
        // no such extra.
        assertEquals("top", opened.getStringExtra("HEAD_NEWS_TOP"));
        row(list, 3).performClick();
        opened = shadowOf((android.app.Activity) list.getContext()).getNextStartedActivity();
        assertEquals("h4", opened.getStringExtra("HEAD_NEWS_ID"));
        assertNull(opened.getStringExtra("HEAD_NEWS_TOP"));
    }
}
