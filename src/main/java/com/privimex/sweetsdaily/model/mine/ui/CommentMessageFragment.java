/*
 * Shows the user's comment messages in a RecyclerView, fed by a CommentMessagePresenter that
 * answers through showMessages or showError. loadData, pull-to-refresh and the error view's retry
 * button request with an empty id, while load-more sends the id of the last listed message. The
 * isRefreshing flag is set before a full reload and cleared when the reply or error arrives, and
 * it decides whether a reply replaces the messages list or extends it. A StatusLayoutManager built
 * around the RecyclerView switches between the loading, empty, error and list views.
 */
package com.privimex.sweetsdaily.model.mine.ui;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.base.BaseContract;
import com.privimex.sweetsdaily.base.BaseFragment;
import com.privimex.sweetsdaily.entity.setting.CommentMessageBean;
import com.privimex.sweetsdaily.model.mine.adapter.OtherMessageAdapter;
import com.privimex.sweetsdaily.model.mine.presenter.CommentMessagePresenter;
import com.privimex.sweetsdaily.model.mine.view.MineMessageView;
import com.privimex.sweetsdaily.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import me.bakumon.statuslayoutmanager.library.DefaultOnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

/**
 * Comment message list with pull-to-refresh and paged loading. onRefresh is the refresh callback,
 * and the onLoadMore/onHeaderFinish overrides below handle load-more.
 */
public class CommentMessageFragment extends BaseFragment
        implements MineMessageView, OnRefreshListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Created in initView from the messages list, and showMessages passes it that list again after
     * every change.
     */
    private OtherMessageAdapter adapter;
    /**
     * True from the start of a full reload until its reply or error arrives, and showMessages
     * clears the old items only while it is set.
     */
    private boolean isRefreshing = false;
    /**
     * All loaded messages in display order. The last element gives the id for the next load-more
     * request, and the size decides whether showError shows a toast or the error layout.
     */
    List<CommentMessageBean.MessageBean> messages = new ArrayList<>();
    /**
     * 管理数据为空的状态布局
     */
    protected StatusLayoutManager statusLayoutManager;


    private static boolean isFirstLoad = true;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_other_message;
    }

    @Override
    protected BaseContract.Presenter createPresenter() {
        // Delegates to createCommentPresenter so subclasses can swap the presenter, but every call
        // site casts presenter to CommentMessagePresenter, so any override must return that type.
        return createCommentPresenter();
    }

    /**
     * 子类可以重写返回不同的Presenter
     */
    protected CommentMessagePresenter createCommentPresenter() {
        return new CommentMessagePresenter(this);
    }

    @Override
    protected void initView(View view) {
        adapter = new OtherMessageAdapter(R.layout.item_setting_message_list, messages);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // Needs recyclerView to be bound already, because the status manager is built around it.
        initStatusLayout();

        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        // Handles load-more, and turns refresh back on once the header has finished.
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // 以最后一条消息的id为起点加载更多
                if (messages != null && messages.size() > 6) {
                    // Pull-to-refresh stays off while a page request is pending, and showMessages
                    // or showError turns it back on.
                    refreshLayout.setEnableRefresh(false);
                    // With 7 or more messages listed, the last one's id is sent. With 6 or fewer,
                    // no request is made and only the footer is closed.
                    CommentMessageBean.MessageBean messageBean = messages.get(messages.size() - 1);
                    ((CommentMessagePresenter) presenter).loadCommentMessages(messageBean.getId());
                }
                // The footer closes after a 1000 ms delay in every case, including when no request
                // was sent.
                refreshLayout.finishLoadMore(1000);
            }

            @Override
            public void onHeaderFinish(RefreshHeader refreshHeader, boolean fromScrollBoundary) {
                super.onHeaderFinish(refreshHeader, fromScrollBoundary);

                refreshLayout.setEnableRefresh(true);
            }
        });
        refreshLayout.setOnRefreshListener(this);

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Load-more stays off during a full reload until showMessages or showError turns it back
        // on.
        refreshLayout.setEnableLoadMore(false);
        // Set before the request so that the reply replaces the list instead of being appended to
        // it.
        isRefreshing = true;
        ((CommentMessagePresenter) presenter).loadCommentMessages("");
    }

    @Override
    public void loadData() {
        isRefreshing = true;
        ((CommentMessagePresenter) presenter).loadCommentMessages("");
        // The loading view stays up until the reply switches to the list, empty or error layout.
        statusLayoutManager.showLoadingLayout();
    }

    @Override
    public void showMessages(List<CommentMessageBean.MessageBean> responseMessages) {

        // Both spinners are closed and both gestures enabled again on every reply, whichever
        // gesture started the request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);

        // On refresh, old items are dropped first. An empty refresh stops at the empty layout,
        // leaving nothing listed.
        if (isRefreshing) {
            messages.clear();
            //adapter中也可能存在旧数据
            if (adapter.getData() != null) {
                adapter.getData().clear();
            }
            isRefreshing = false;
            if (responseMessages == null || responseMessages.size() < 1) {
                statusLayoutManager.showEmptyLayout();
                return;
            }
        }

        // Outside a reload, an empty or null page adds nothing and keeps the current layout. For
        // example, an empty load-more reply with 10 items listed leaves those 10 on screen.
        if (responseMessages == null || responseMessages.size() == 0) {
            return;
        }

        messages.addAll(responseMessages);

        statusLayoutManager.showSuccessLayout();
        // The whole accumulated list goes to the adapter again, so a page of 5 arriving with 10
        // listed shows 15 rows.
        adapter.setNewData(messages);
    }

    /**
     * Called by the presenter on failure. It resets the refresh and load-more state the same way
     * showMessages does and leaves the list as it was.
     */
    public void showError(String msg) {
        isRefreshing = false;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);

        // A toast shows only with items on screen. With none, the error layout shows from the status
        // manager instead.
        if (messages != null && messages.size() > 0) {
            ToastUtil.showToast(getActivity(), msg);
        } else {
            statusLayoutManager.showErrorLayout();
        }
    }

    private void initStatusLayout() {
        statusLayoutManager = new StatusLayoutManager.Builder(recyclerView)
                // 添加数据为空的时候显示的布局
                .setEmptyLayout(R.layout.news_layout_empty)
                // 添加网络错误的时候显示的布局
                .setErrorLayout(R.layout.news_layout_error)
                // 单击某个 View 时会触发重试事件
                .setErrorClickViewID(R.id.btn_retry)
                // 添加重试事件
                .setOnStatusChildClickListener(new DefaultOnStatusChildClickListener() {
                    @Override
                    public void onEmptyChildClick(View view) {
                        // Tapping the empty view only shows the loading layout and sends no
                        // request.
                        statusLayoutManager.showLoadingLayout();
                    }

                    @Override
                    public void onErrorChildClick(View view) {
                        // Retry reloads with an empty id, like loadData.
                        statusLayoutManager.showLoadingLayout();
                        ((CommentMessagePresenter) presenter).loadCommentMessages("");
                    }
                })
                .build();
        // The empty layout must contain tv_empty_tip, or findViewById returns null and setText
        // throws.
        TextView emptyMsg = statusLayoutManager.getEmptyLayout().findViewById(R.id.tv_empty_tip);
        // Replaces the empty layout's tip text with a fixed message.
        emptyMsg.setText("\u6682\u65e0\u4e92\u52a8\u8bb0\u5f55,\u4e0b\u62c9\u53ef\u5237\u65b0\uff01");
    }
}
