/*
 * Hosts the coin-comment list fragment with a test API server rule and checks it end to end. It
 * covers row contents, a like toggled on and off, a share that round-trips through EventBus,
 * load-more and refresh, opening a detail, and the row layout chosen by media count. Rows are read
 * by position through the shared news-tab helpers.
 */
package com.privimex.sweetsdaily.model.news;

import static com.privimex.sweetsdaily.model.news.NewsTabTestSupport.host;
import static com.privimex.sweetsdaily.model.news.NewsTabTestSupport.loadMore;
import static com.privimex.sweetsdaily.model.news.NewsTabTestSupport.pullDown;
import static com.privimex.sweetsdaily.model.news.NewsTabTestSupport.row;
import static com.privimex.sweetsdaily.model.news.NewsTabTestSupport.rows;
import static com.privimex.sweetsdaily.model.news.NewsTabTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.privimex.sweetsdaily.ApiServerRule;
import com.privimex.sweetsdaily.Await;
import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.entity.news.headline.HotNewsBaseBean;
import com.privimex.sweetsdaily.entity2.ArticleEntity;
import com.privimex.sweetsdaily.entity2.IdNameEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The h2000dp qualifier makes the screen 2000dp tall, so the list can lay out every row the tests
 * read by position.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CoinCommentFragmentTest {

    /**
     * The rule supplies the server whose last request is checked to see what the fragment asked
     * for.
     */
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    @Test
    public void listLikeShareRefreshPageAndOpen() throws Exception {
        View root = host(new CoinCommentFragment());
        RecyclerView list = rows(root, R.id.recv_coin_comment, 2);
        assertEquals("老韭菜.币评", text(list, 0, R.id.tv_hotitem_src));

        // Two clicks on the same like toggle it: the count goes 0 → 1 → 0, and each step is
        // awaited because the reply arrives later.
        row(list, 0).findViewById(R.id.ll_like).performClick();
        Await.until(() -> "1".equals(text(list, 0, R.id.tv_hotitem_likecount)));
        row(list, 0).findViewById(R.id.ll_like).performClick();
        Await.until(() -> "0".equals(text(list, 0, R.id.tv_hotitem_likecount)));

        // Posted is registered only around the share click, so its events are exactly what that
        // click posted.
        NewsTabTestSupport.Posted posted = new NewsTabTestSupport.Posted();
        EventBus.getDefault().register(posted);
        row(list, 0).findViewById(R.id.ll_share).performClick();
        EventBus.getDefault().unregister(posted);
        ArticleEntity article = (ArticleEntity) posted.events.get(0);
        assertEquals("c1", article.getId());
        assertEquals("coinNews", article.time);
        EventBus.getDefault().post(new IdNameEntity(3, ""));   // WeChat reports the share
        // The reported share raises the repost count of the same row to 2.
        Await.until(() -> "2".equals(text(list, 0, R.id.tv_hotitem_transponds)));

        SmartRefreshLayout refresh = root.findViewById(R.id.srfl_coin_comment);
        loadMore(refresh);
        // The load-more request carries id=c2, the id the detail intent below shows for the second
        // row.
        Await.until(() -> api.server().lastRequest().path.endsWith("news/coincomment?id=c2"));
        // Pull-down loads the first page again: still two rows, and the share count of 2 comes
        // back from the server.
        pullDown(refresh);
        Await.until(() -> !refresh.isRefreshing());
        RecyclerView again = rows(root, R.id.recv_coin_comment, 2);
        assertEquals(2, again.getAdapter().getItemCount());
        assertEquals("2", text(again, 0, R.id.tv_hotitem_transponds));

        // Tapping the second row opens the detail screen with its id and NEWS_TYPE false, the same
        // extras openCoin uses in the detail tests.
        row(again, 1).performClick();
        Intent opened = shadowOf((Activity) again.getContext()).getNextStartedActivity();
        assertEquals(CoinCommentDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("c2", opened.getStringExtra("HEAD_NEWS_ID"));
        assertFalse(opened.getBooleanExtra("NEWS_TYPE", true));
    }

    /** One picture or video: the big picture row; several: the grid row; none: text only. */
    @Test
    public void rowLayoutFollowsPicturesAndVideos() throws Exception {
        CoinCommentFragment fragment = new CoinCommentFragment();
        View root = host(fragment);
        rows(root, R.id.recv_coin_comment, 2);
        // Three cards are added after the two loaded rows: two videos, one video and none, so they
        // land at positions 2, 3 and 4.
        HotNewsBaseBean page = new Gson().fromJson("{\"cards\":["
                + "{\"id\":\"v2\",\"content\":\"a\",\"media_link\":[\"x.mp4\",\"y.mp4\"],\"author\":{}},"
                + "{\"id\":\"v1\",\"content\":\"b\",\"media_link\":[\"x.mp4\"],\"author\":{}},"
                + "{\"id\":\"t0\",\"content\":\"c\",\"author\":{}}]}", HotNewsBaseBean.class);
        fragment.showNews(page.getCards());
        RecyclerView list = rows(root, R.id.recv_coin_comment, 5);
        // Several media give the grid view, one gives the big picture, and none gives neither.
        assertNotNull(row(list, 2).findViewById(R.id.gv_hot_moreimag));
        assertNotNull(row(list, 3).findViewById(R.id.iv_image_big));
        assertNull(row(list, 4).findViewById(R.id.iv_image_big));
        assertNull(row(list, 4).findViewById(R.id.gv_hot_moreimag));
    }
}
