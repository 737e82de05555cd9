/*
 * Drives SearchActivity through its query field: pressing the keyboard's search action sends the
 * query to the API server and lists the matches, each row titled with its kind. One test checks
 * the kinds and their row layouts, that a row reused for a result without text is cleared, and
 * that a blank query empties the list without a request. The other taps results of two kinds and
 * checks which detail screen opens, with which id.
 */
package com.privimex.sweetsdaily.model.news;

import static com.privimex.sweetsdaily.model.news.NewsTabTestSupport.row;
import static com.privimex.sweetsdaily.model.news.NewsTabTestSupport.rows;
import static com.privimex.sweetsdaily.model.news.NewsTabTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.Gson;
import com.privimex.sweetsdaily.ApiServerRule;
import com.privimex.sweetsdaily.Await;
import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.entity.news.SearchNewsBean;
import com.privimex.sweetsdaily.model.news.adapter.SearchMultiAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The tall screen lets every result row be laid out, which rows() and row() rely on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SearchActivityTest {

    @Rule
    public final ApiServerRule api = new ApiServerRule();

    @Test
    public void queryListsMatchesByKindAndEmptyQueryClearsWithoutAsking() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        EditText query = activity.findViewById(R.id.et_search);
        query.setText("以太坊");
        // onEditorAction with IME_ACTION_SEARCH does what the keyboard's search key does, which is
        // what starts the query.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = rows(root, R.id.recv_search, 3);
        assertEquals(3, list.getAdapter().getItemCount());
        // Rows keep the server's order, and each row shows its kind in tv_type_title.
        assertEquals("头条", text(list, 0, R.id.tv_type_title));
        assertEquals("以太坊完成网络升级", text(list, 0, R.id.tv_title));
        assertEquals("快讯", text(list, 1, R.id.tv_type_title));
        assertEquals("热点", text(list, 2, R.id.tv_type_title));
        // Rows of the third kind hide the title view and show only the content text.
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.tv_title).getVisibility());
        assertEquals("一图看懂以太坊升级。", text(list, 2, R.id.tv_search_content));
        // A result without text shows none of the text of the row it reuses.
        ((SearchMultiAdapter) list.getAdapter()).setNewData(new Gson().fromJson(
                "{'items':[{'type':3,'content':' '}]}", SearchNewsBean.class).getItems());
        // Waiting for a single child makes sure the layout pass that rebinds the reused row has
        // run before its text is read.
        Await.until(() -> list.getChildCount() == 1 && text(list, 0, R.id.tv_search_content).isEmpty());

        // A query made of only a space counts as blank: the list is cleared and no request is
        // sent.
        query.setText(" ");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getItemCount());
        // The last request path is still the one the first search produced, which proves the blank
        // query asked nothing.
        assertEquals("/api/v1/news/search?q=%E4%BB%A5%E5%A4%AA%E5%9D%8A", api.server().lastRequest().path);
    }

    @Test
    public void tappingAResultOpensItsDetailScreen() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText query = activity.findViewById(R.id.et_search);
        query.setText("比特币");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = rows(activity.getWindow().getDecorView(), R.id.recv_search, 2);
        // The first result's content holds a picture, and the test waits until it is drawn before
        // tapping the row.
        Await.until(() -> NewsTabTestSupport.pictureShown(row(list, 0).findViewById(R.id.tv_search_content)));
        row(list, 0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // A headline result opens HeadlineNewDetailActivity with its id, h1.
        assertEquals(HeadlineNewDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("h1", opened.getStringExtra("HEAD_NEWS_ID"));
        row(list, 1).performClick();
        opened = shadowOf(activity).getNextStartedActivity();
        // A hot result opens HotNewDetailActivity with id s1 and NEWS_TYPE true, the same extras
        // that a tap in the hot news list sends.
        assertEquals(HotNewDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("s1", opened.getStringExtra("HEAD_NEWS_ID"));
        assertTrue(opened.getBooleanExtra("NEWS_TYPE", false));
    }
}
