/*
 * Shows news flashes from FasterNewsPresenter, which answers through onNewsLoaded, onLoadFailed,
 * onLikeUpdated and onMessage. loadData and pull-to-refresh ask for the first page with an empty
 * id, while load-more passes the id of the last flash shown as the cursor. onNewsLoaded appends
 * each flash and puts a date row before it whenever its day differs from the previous flash; it
 * empties the list first only when the refreshing flag is set. Row taps send like and unlike
 * changes to the presenter, read the flash aloud through one TextToSpeech engine made in initView
 * and shut down in onDestroyView, or post a share event.
 */
package com.privimex.sweetsdaily.model.news;

import android.speech.tts.TextToSpeech;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.base.BaseContract;
import com.privimex.sweetsdaily.base.BaseFragment;
import com.privimex.sweetsdaily.dateutil.DateUtils;
import com.privimex.sweetsdaily.entity.news.FastNewsBean;
import com.privimex.sweetsdaily.entity2.NamedAmountEntity;
import com.privimex.sweetsdaily.model.news.adapter.FastNewsAdapter;
import com.privimex.sweetsdaily.model.news.presenter.FasterNewsPresenter;
import com.privimex.sweetsdaily.util.ToastUtil;
import com.privimex.sweetsdaily.widgets.WrapContentLinearLayoutManager;
import com.privimex.sweetsdaily.widgets.sticky.StickyItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快讯: news flashes grouped by day under sticky date rows, with like/unlike, read-aloud and
 * share as an image.
 */
public class FasterNewsFragment extends BaseFragment implements OnRefreshListener {

    private SmartRefreshLayout srflFaster;
    private RecyclerView recvFaster;
    private FastNewsAdapter adapter;
    /**
     * The adapter's list: a date row (type 1) before the first flash (type 0) of each day.
     */
    private final List<FastNewsBean.NewsDataBean> items = new ArrayList<>();
    /**
     * Set by pull-to-refresh so that the next page replaces the list.
     */
    private boolean refreshing = false;
    private TextToSpeech tts;

    @Override
    protected BaseContract.Presenter createPresenter() {
        return new FasterNewsPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_faster_news;
    }

    @Override
    protected void initView(View view) {
        srflFaster = view.findViewById(R.id.srfl_faster);
        recvFaster = view.findViewById(R.id.recv_faster);
        adapter = new FastNewsAdapter(items);
        recvFaster.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recvFaster.setAdapter(adapter);
        recvFaster.addItemDecoration(new StickyItemDecoration());
        srflFaster.setRefreshHeader(new ClassicsHeader(getActivity()));
        srflFaster.setRefreshFooter(new ClassicsFooter(getActivity()));
        srflFaster.setOnRefreshListener(this);
        srflFaster.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Date rows are skipped as cursors because they are new beans holding only a type
                // and a time, not a flash id.
                FastNewsBean.NewsDataBean last = lastNews();
                if (last != null) {
                    ((FasterNewsPresenter) presenter).loadFastNews(last.getId());
                } else {
                    // With no flash loaded there is no cursor, so the footer is closed at once
                    // without a request.
                    refreshLayout.finishLoadMore(0);
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                FastNewsBean.NewsDataBean item = items.get(position);
                switch (view.getId()) {
                    // Tapping like on an unliked flash sends 1, with like true and unlike false;
                    // tapping it again sends 0 and keeps the stored unlike state.
                    case R.id.ll_like:
                        // Liking clears an unlike; the server keeps the two apart too.
                        boolean like = !item.isLike();
                        ((FasterNewsPresenter) presenter).updateFastNewsAction(item.getId(), like ? 1 : 0,
                                like, !like && item.isUnlike(), "like");
                        break;
                    case R.id.ll_unlike:
                        // Tapping unlike on a liked flash sends 1, with unlike true and like
                        // false, so the two sent states are never both true; both buttons send the
                        // action "like".
                        boolean unlike = !item.isUnlike();
                        ((FasterNewsPresenter) presenter).updateFastNewsAction(item.getId(), unlike ? 1 : 0,
                                !unlike && item.isLike(), unlike, "like");
                        break;
                    case R.id.iv_tts_play:
                        // One engine serves every row, so a tap on any play button while speech is
                        // running stops it rather than starting the tapped flash.
                        if (tts.isSpeaking()) {
                            tts.stop();
                        } else {
                            // Speaks the title, a Chinese full stop, then the content with its
                            // HTML markup stripped; QUEUE_FLUSH drops anything still queued, and
                            // the flash id names the utterance.
                            tts.speak(item.getTitle() + "。" + Html.fromHtml(item.getContent()).toString(),
                                    TextToSpeech.QUEUE_FLUSH, null, item.getId());
                        }
                        break;
                    // The flash's time is turned into milliseconds, the unit NamedAmountEntity
                    // carries.
                    case R.id.ll_share_fastnews:
                        // MainActivity shows the flash as an image to share.
                        EventBus.getDefault().post(new NamedAmountEntity(item.getTitle(), item.getContent(),
                                DateUtils.toMillis(item.getTime())));
                        break;
                }
            }
        });
        // Made after the listeners are set; onInit sets Chinese only when the engine started, and
        // otherwise the language is left unset.
        tts = new TextToSpeech(getContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    tts.setLanguage(Locale.CHINESE);
                }
            }
        });
    }

    /**
     * The empty id asks for the newest page, which is appended unless a refresh is pending.
     */
    @Override
    public void loadData() {
        ((FasterNewsPresenter) presenter).loadFastNews("");
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Set before the request so that onNewsLoaded empties the list first; onLoadFailed clears
        // it again so a failed refresh cannot wipe the list on a later load-more.
        refreshing = true;
        ((FasterNewsPresenter) presenter).loadFastNews("");
    }

    /**
     * Walks back from the end past date rows; returns null when the list holds no flash, for
     * example before the first page arrives.
     */
    private FastNewsBean.NewsDataBean lastNews() {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).getItemType() == 0) {
                return items.get(i);
            }
        }
        return null;
    }

    public void onNewsLoaded(FastNewsBean bean) {
        // Both are finished because this one callback answers refresh and load-more alike.
        srflFaster.finishRefresh();
        srflFaster.finishLoadMore();
        if (refreshing) {
            items.clear();
            refreshing = false;
        }
        if (bean.getData() != null) {
            for (FastNewsBean.NewsDataBean news : bean.getData()) {
                FastNewsBean.NewsDataBean last = lastNews();
                // lastNews is asked anew for each flash, so flashes just appended count too.
                // Example: a page with flashes on days A, A, B added to an empty list gives date
                // A, flash, flash, date B, flash; if the next page starts on day B, no new date
                // row is added.
                if (last == null || !DateUtils.isSameDay((long) last.getTime(), (long) news.getTime())) {
                    // The date row is a fresh bean holding only type 1 and the time of the flash
                    // it heads.
                    FastNewsBean.NewsDataBean day = new FastNewsBean.NewsDataBean();
                    day.setItemType(1);
                    day.setTime(news.getTime());
                    items.add(day);
                }
                news.setItemType(0);
                items.add(news);
            }
        }
        // The whole list is handed to the adapter again, rows from earlier pages included.
        adapter.setNewData(items);
    }

    public void onLoadFailed(String msg) {
        srflFaster.finishRefresh();
        srflFaster.finishLoadMore();
        refreshing = false;
        ToastUtil.showToast(getActivity(), msg);
    }

    /**
     * The reply carries the flash's like and unlike state and counts after the change.
     */
    public void onLikeUpdated(String json) {
        try {
            // Matches flash rows by the reply's id; the type check passes over date rows, which
            // have no id of their own.
            JSONObject reply = new JSONObject(json);
            for (int i = 0; i < items.size(); i++) {
                FastNewsBean.NewsDataBean item = items.get(i);
                if (item.getItemType() == 0 && reply.getString("id").equals(item.getId())) {
                    // A reply without one of these keys throws at that key; the error is only
                    // logged, and fields set before it stay changed.
                    item.setLike(reply.getBoolean("like"));
                    item.setLike_count(reply.getInt("like_count"));
                    item.setUnlike(reply.getBoolean("unlike"));
                    item.setUnlike_count(reply.getInt("unlike_count"));
                    // Only the changed row is redrawn.
                    adapter.notifyItemChanged(i);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onMessage(String msg) {
        ToastUtil.showToast(getActivity(), msg);
    }

    @Override
    public void onDestroyView() {
        // Frees the speech engine made in initView along with the view.
        tts.shutdown();
        super.onDestroyView();
    }
}
