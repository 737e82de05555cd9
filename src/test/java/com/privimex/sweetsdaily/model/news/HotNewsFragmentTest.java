/*
 * Drives the hot news page in a hosted HotNewsFragment against the API server rule. Each test
 * signs in and hosts a fresh fragment through NewsTabTestSupport, waits for the first three rows
 * to be bound and laid out, then acts through clicks, pull gestures, EventBus posts or direct
 * calls to showNews. The rows, counters and ids asserted are the ones the server returns for the
 * signed-in token. The tests check the like and share counters and that a refresh keeps them, that
 * tapping a row opens it, that load-more is gated on a full page, inline picture loading, and that
 * a late like answer leaves rows alone.
 */
package com.privimex.sweetsdaily.model.news;

import static com.privimex.sweetsdaily.model.news.NewsTabTestSupport.host;
import static com.privimex.sweetsdaily.model.news.NewsTabTestSupport.loadMore;
import static com.privimex.sweetsdaily.model.news.NewsTabTestSupport.pullDown;
import static com.privimex.sweetsdaily.model.news.NewsTabTestSupport.row;
import static com.privimex.sweetsdaily.model.news.NewsTabTestSupport.rows;
import static com.privimex.sweetsdaily.model.news.NewsTabTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.privimex.sweetsdaily.ApiServerRule;
import com.privimex.sweetsdaily.Await;
import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.entity.news.headline.HotNewsBaseBean;
import com.privimex.sweetsdaily.entity2.ArticleEntity;
import com.privimex.sweetsdaily.entity2.KeyValueEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The very tall screen lets every row be laid out at once, which rows() waits for and which row()
 * needs, since findViewHolderForAdapterPosition only finds rows that have a view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HotNewsFragmentTest {

    /**
     * lastRequest() on this rule's server reads what the app asked for most recently, which the
     * load-more test compares before and after.
     */
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    @Test
    public void listLikeShareRefreshAndOpen() throws Exception {
        View root = host(new HotNewsFragment());
        RecyclerView list = rows(root, R.id.recv_hot, 3);
        assertEquals("币圈观察.微博", text(list, 0, R.id.tv_hotitem_src));
        // Each media kind inflates its own row layout, so finding one of these ids tells which
        // layout the adapter chose for that row.
        assertNotNull(row(list, 0).findViewById(R.id.iv_image_big));     // one picture
        assertNotNull(row(list, 1).findViewById(R.id.gv_hot_moreimag));  // two pictures
        assertNotNull(row(list, 2).findViewById(R.id.iv_image_big));     // one video

        // The like goes to the server, and the count changes only when the answer arrives, so the
        // next line polls rather than asserting at once.
        row(list, 0).findViewById(R.id.ll_like).performClick();
        Await.until(() -> "2".equals(text(list, 0, R.id.tv_hotitem_likecount)));

        // Registering only around the click catches just the post the share tap makes; reading
        // events right after unregister works because the post happens during performClick.
        NewsTabTestSupport.Posted posted = new NewsTabTestSupport.Posted();
        EventBus.getDefault().register(posted);
        row(list, 0).findViewById(R.id.ll_share).performClick();
        EventBus.getDefault().unregister(posted);
        ArticleEntity article = (ArticleEntity) posted.events.get(0);
        assertEquals("s1", article.getId());
        // The article's time field carries the "hotNews" tag, which the reply below must echo with
        // the same id for the row to count the share.
        assertEquals("hotNews", article.time);
        // A KeyValueEntity with the shared id and tag reports the share as done, and the first
        // row's share count becomes "4".
        EventBus.getDefault().post(new KeyValueEntity("s1", "hotNews"));
        Await.until(() -> "4".equals(text(list, 0, R.id.tv_hotitem_transponds)));

        SmartRefreshLayout refresh = root.findViewById(R.id.srfl_hot);
        pullDown(refresh);
        // pullDown starts the refresh synchronously, so refreshing is already true before any
        // idling.
        assertTrue(refresh.isRefreshing());
        Await.until(() -> !refresh.isRefreshing());
        // The rows are looked up again after the refresh so that assertions read the rebound
        // views, which still show the raised like and share counts.
        RecyclerView again = rows(root, R.id.recv_hot, 3);
        assertEquals(3, again.getAdapter().getItemCount());
        assertEquals("2", text(again, 0, R.id.tv_hotitem_likecount));
        assertEquals("4", text(again, 0, R.id.tv_hotitem_transponds));

        // The second row carries id s2; tapping it starts HotNewDetailActivity with that id and
        // NEWS_TYPE set to true.
        row(again, 1).performClick();
        Intent opened = shadowOf((Activity) again.getContext()).getNextStartedActivity();
        assertEquals(HotNewDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("s2", opened.getStringExtra("HEAD_NEWS_ID"));
        assertTrue(opened.getBooleanExtra("NEWS_TYPE", false));
    }

    /** Less than a page means there is no more: nothing is asked for, and refresh stays on. */
    @Test
    public void loadMoreAsksOnlyAfterAFullPage() throws Exception {
        View root = host(new HotNewsFragment());
        rows(root, R.id.recv_hot, 3);
        // This is the path of the first-page request, taken once the three rows are shown.
        String before = api.server().lastRequest().path;
        SmartRefreshLayout refresh = root.findViewById(R.id.srfl_hot);
        loadMore(refresh);
        // Idling the main looper gives any load-more request its chance to be sent before the path
        // is compared again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, api.server().lastRequest().path);
        // The refresh still starts after load-more was declined, so the layout was not left stuck
        // in a loading state.
        pullDown(refresh);
        assertTrue(refresh.isRefreshing());
    }

    /** A picture in a row's text shows once it has loaded. */
    @Test
    public void inlinePictureShowsOnceLoaded() throws Exception {
        HotNewsFragment fragment = new HotNewsFragment();
        View root = host(fragment);
        RecyclerView list = rows(root, R.id.recv_hot, 3);
        // The picture is served by the rule's server, so the image load in the row completes
        // within the test.
        String url = api.server().baseUrl() + "media/hot/inline.png";
        fragment.showNews(page("{'id':'n1','content':\"<img src='" + url + "'/>\",'author':{}}"));
        // showNews adds the parsed row after the three, so the list reaches four children;
        // pictureShown then checks that row's text for the loaded 8-pixel bitmap.
        Await.until(() -> list.getChildCount() == 4
                && NewsTabTestSupport.pictureShown(row(list, 3).findViewById(R.id.tv_hotitem_content)));
    }

    /** A like answered after a refresh replaced the rows leaves the new rows as they came. */
    @Test
    public void likeAnsweredAfterARefreshLeavesTheNewRows() throws Exception {
        // The subclass counts the answers to actions, so the test can wait for the like reply that
        // arrives after the rows were replaced.
        Answered fragment = new Answered();
        View root = host(fragment);
        RecyclerView list = rows(root, R.id.recv_hot, 3);
        // The like on the third row is sent first, then the pull and the new page replace the rows
        // before its answer comes back.
        row(list, 2).findViewById(R.id.ll_like).performClick();
        pullDown(root.findViewById(R.id.srfl_hot));
        fragment.showNews(page("{'id':'n1','content':'a','author':{}},{'id':'n2','content':'b','author':{}},"
                + "{'id':'n3','content':'c','author':{}}"));
        Await.until(() -> fragment.answers == 1);
        // When the answer arrives, the new third row n3 still shows a like count of "0".
        assertEquals("0", text(rows(root, R.id.recv_hot, 3), 2, R.id.tv_hotitem_likecount));
    }

    /**
     * Calls super first so the fragment handles the answer before the count rises, which means
     * answers == 1 implies the row update has already run.
     */
    public static class Answered extends HotNewsFragment {
        int answers;

        @Override
        public void onActionSuccess(String message) {
            super.onActionSuccess(message);
            answers++;
        }
    }

    /**
     * Wraps the given row objects in a data array and parses them as a HotNewsBaseBean; Gson's
     * fromJson reads leniently, so the single quotes are accepted. For example,
     * page("{'id':'n1','content':'a','author':{}}") gives a list of one bean with id n1.
     */
    private static List<HotNewsBaseBean.HotComNewsBean> page(String rows) {
        return new Gson().fromJson("{'data':[" + rows + "]}", HotNewsBaseBean.class).getData();
    }
}
