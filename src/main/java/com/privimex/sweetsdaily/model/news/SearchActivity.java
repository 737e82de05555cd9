/*
 * Searches news of several kinds. The keyboard's search action sends the trimmed text to
 * NewsApi.searchNews on an io thread and hands the items to a SearchMultiAdapter on the main
 * thread, with errors shown as a toast. There is no presenter, so the request goes straight
 * through ApiClient. A tap on a result opens the detail screen that matches its type and passes
 * along its id.
 */
package com.privimex.sweetsdaily.model.news;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.base.BaseActivity;
import com.privimex.sweetsdaily.base.BaseContract;
import com.privimex.sweetsdaily.entity.news.SearchNewsBean;
import com.privimex.sweetsdaily.model.news.adapter.SearchMultiAdapter;
import com.privimex.sweetsdaily.net.ApiClient;
import com.privimex.sweetsdaily.net.api.NewsApi;
import com.privimex.sweetsdaily.util.SpUtils;

import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 搜索: news of every kind matching the query, each kind under its name.
 */
public class SearchActivity extends BaseActivity {

    private EditText etSearch;
    private SearchMultiAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected BaseContract.Presenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        etSearch = findViewById(R.id.et_search);
        RecyclerView recvSearch = findViewById(R.id.recv_search);
        adapter = new SearchMultiAdapter(R.layout.item_search_news, new ArrayList<SearchNewsBean.ItemsBean>());
        recvSearch.setLayoutManager(new LinearLayoutManager(this));
        recvSearch.setAdapter(adapter);
        // Opens the result as its own list opens it; 快讯 (type 2) has no detail screen.
        adapter.setOnItemClickListener((a, view, position) -> {
            SearchNewsBean.ItemsBean item = adapter.getData().get(position);
            Intent intent;
            // Type 1 opens the headline detail.
            if (item.getType() == 1) {
                intent = new Intent(this, HeadlineNewDetailActivity.class);
            } else if (item.getType() == 3 || item.getType() == 4) {
                // Types 3 and 4 share one path: 3 opens the hot-news detail and 4 the coin comment
                // detail. The flag is both stored under NEWS_TYPE and sent as an extra.
                boolean hotspot = item.getType() == 3;
                SpUtils.putValue(this, "NEWS_TYPE", hotspot);
                intent = new Intent(this, hotspot ? HotNewDetailActivity.class : CoinCommentDetailActivity.class);
                intent.putExtra("NEWS_TYPE", hotspot);
            } else {
                // Type 2 and any other type open nothing.
                return;
            }
            // Every detail screen reads the id under HEAD_NEWS_ID.
            intent.putExtra("HEAD_NEWS_ID", item.getId());
            startActivity(intent);
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; other editor actions return false and keep
                // their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(etSearch.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
    }

    /**
     * An empty query matches nothing: the list is cleared without asking the server.
     */
    private void search(String query) {
        if (query.isEmpty()) {
            adapter.setNewData(null);
            return;
        }
        // Whatever the server returns replaces the list; the subscription is composed with
        // BaseActivity's bindLifecycle.
        ApiClient.getInstance().createService(NewsApi.class).searchNews(query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<SearchNewsBean>bindLifecycle())
                .subscribe(bean -> adapter.setNewData(bean.getItems()), e -> showToast(e.getMessage()));
    }
}
