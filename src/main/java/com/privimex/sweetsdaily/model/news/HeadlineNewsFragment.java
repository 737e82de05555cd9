/*
 * Shows a headline feed in a RecyclerView with pull-to-refresh, load-more and empty, error and
 * loading states. The fragment asks HeadlineNewsPresenter for headlines, and the presenter answers
 * through showHeadlines or showError. The cursor passed is empty for the first load, refresh and
 * retry, and for load-more it is the id (or aid) of the last item. Results are turned into typed
 * HeadLineMutltlBean rows in dataList, the list the adapter was built with. The refreshing flag
 * decides whether a response replaces the list or is appended to it.
 */
package com.privimex.sweetsdaily.model.news;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.base.BaseContract;
import com.privimex.sweetsdaily.base.BaseFragment;
import com.privimex.sweetsdaily.entity.news.HeadlineBaseBean;
import com.privimex.sweetsdaily.entity.news.headline.HNewsCommonBean;
import com.privimex.sweetsdaily.entity.news.headline.HeadLineMutltlBean;
import com.privimex.sweetsdaily.model.news.adapter.HeadlineNewsMultiAdapter;
import com.privimex.sweetsdaily.model.news.marker.NewsHeadlineMarker;
import com.privimex.sweetsdaily.model.news.presenter.HeadlineNewsPresenter;
import com.privimex.sweetsdaily.util.StringUtil;
import com.privimex.sweetsdaily.util.ToastUtil;
import com.privimex.sweetsdaily.widgets.RecycleViewDivider;
import com.privimex.sweetsdaily.widgets.WrapContentLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;
import me.bakumon.statuslayoutmanager.library.DefaultOnStatusChildClickListener;

/**
 * 头条新闻fragment
 */
public class HeadlineNewsFragment extends BaseFragment implements NewsHeadlineMarker,OnRefreshListener {

    @BindView(R.id.recv_headline)
    RecyclerView rvHeadline;
    @BindView(R.id.srfl_headline)
    SmartRefreshLayout srlayout;
    private HeadlineNewsMultiAdapter adapter;
    /**
     * Set only by onRefresh. While true, the next showHeadlines clears dataList before adding
     * rows, and showHeadlines or showError resets it.
     */
    private boolean refreshing = false;
    /**
     * Gates only whether loadData installs the load-more listener. The listener turns it false on
     * its first state change, so later loadData calls reuse the listener already attached.
     */
    private boolean loadMoreEnabled = true;//是否可以加载更多
    StatusLayoutManager statusLayoutManager;
    /**
     * The same list instance is handed to the adapter and later to setNewData. Item positions from
     * the adapter index directly into it.
     */
    List<HeadLineMutltlBean> dataList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_headline_news;
    }

    @Override
    protected BaseContract.Presenter createPresenter() {
        // Delegates to an overridable factory. The casts to HeadlineNewsPresenter throughout this
        // class need the presenter field to hold one.
        return createHeadlinePresenter();
    }
    protected HeadlineNewsPresenter createHeadlinePresenter() {
        return new HeadlineNewsPresenter(this);
    }


    @Override
    protected void initView(View v) {
        Log.d("测试加载",HeadlineNewsFragment.class.getName());
        // Must run before the adapter and listeners are set up, because loadData and the presenter
        // callbacks use statusLayoutManager.
        initStatusLayout();
        adapter = new HeadlineNewsMultiAdapter(dataList);
        WrapContentLinearLayoutManager manager =new WrapContentLinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL, false);
        rvHeadline.setLayoutManager(manager);
        rvHeadline.setAdapter(adapter);
        //添加分割线
        rvHeadline.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL));
        //列表滑动时
        rvHeadline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                //列表滑动时，下拉刷新无效
                return srlayout.isRefreshing() || srlayout.isLoading();
            }
        });
        srlayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        srlayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        srlayout.setOnRefreshListener(this);
        setItemClickListener();
    }


    @Override
    public void loadData() {
        ((HeadlineNewsPresenter) presenter).loadHeadlines("");
        statusLayoutManager.showLoadingLayout();
        if (loadMoreEnabled) {
            srlayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {

                @Override
                public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
                    loadMoreEnabled = false;
                }

                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    // Load-more needs an existing last item to take a cursor from. On an empty
                    // list no request is sent, but the footer is still closed below.
                    if (dataList!=null && dataList.size()>0) {
                        //刷新的时候不让滑动，防止刷新出错
                        refreshLayout.setEnableRefresh(false);
                        // Assumes every row wraps an HNewsCommonBean. Items with no id carry an
                        // aid, so that is sent instead.
                        HNewsCommonBean hNewsCommonBean = (HNewsCommonBean) dataList.get(dataList.size()-1).getT();
                        //判断是视频新闻还是其他新闻
                        if (StringUtil.isNotEmpty(hNewsCommonBean.getId(),true)){
                            ((HeadlineNewsPresenter) presenter).loadHeadlines(hNewsCommonBean.getId());
                        }else {
                            ((HeadlineNewsPresenter) presenter).loadHeadlines(hNewsCommonBean.getAid());
                        }
                    }
                    // Closes the footer after 1000 ms regardless of whether the request has
                    // returned. showHeadlines and showError also close it.
                    refreshLayout.finishLoadMore(1000);
                }
            });
        }
    }

    private void setItemClickListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Uses the id when it is non-empty and otherwise the aid, matching load-more. Top
                // items also get a HEAD_NEWS_TOP extra so the detail screen can tell them apart.
                if (dataList.size()>0){
                    HNewsCommonBean hNewsCommonBean = (HNewsCommonBean) dataList.get(position).getT();
                    String id = StringUtil.isNotEmpty(hNewsCommonBean.getId(),true)?hNewsCommonBean.getId():hNewsCommonBean.getAid();
                    Intent intent = new Intent(getActivity(), HeadlineNewDetailActivity.class);
                    //是置顶还是热闻标记一下，接口数据区别
                    if (dataList.get(position).isTop()){
                        intent.putExtra("HEAD_NEWS_TOP","top");
                    }
                    intent.putExtra("HEAD_NEWS_ID",id);
                    startActivity(intent);
                }
            }
        });
    }

    private void initStatusLayout() {
        // Without the bound list there is nothing to wrap, and statusLayoutManager stays null.
        if (rvHeadline==null)
            return;
        statusLayoutManager = new StatusLayoutManager.Builder(rvHeadline)
                .setEmptyLayout(R.layout.news_layout_empty)   //设置空布局
                .setErrorLayout(R.layout.news_layout_error)  //设置错误布局
                .setErrorClickViewID(R.id.btn_retry)   //设置重试控件ID
                .setOnStatusChildClickListener(new DefaultOnStatusChildClickListener() {
                    @Override
                    public void onEmptyChildClick(View view) {
                        statusLayoutManager.showLoadingLayout();
                        ((HeadlineNewsPresenter) presenter).loadHeadlines("");
                    }

                    @Override
                    public void onErrorChildClick(View view) {
                        statusLayoutManager.showLoadingLayout();
                        //重新请求数据
                        ((HeadlineNewsPresenter) presenter).loadHeadlines("");
                    }

                })
                .build();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Load-more is turned off so a page cannot be appended while the list is about to be
        // replaced.
        refreshLayout.setEnableLoadMore(false);
        refreshing = true;
        ((HeadlineNewsPresenter) presenter).loadHeadlines("");
    }

    public void showHeadlines(HeadlineBaseBean bean) {
        srlayout.finishRefresh();
        srlayout.finishLoadMore();
        //加载成功后 可以进行刷新和加载更多操作
        srlayout.setEnableLoadMore(true);
        srlayout.setEnableRefresh(true);

        // Only a refresh clears the list. An empty card list then shows the empty layout and
        // returns before any top items are added. The first load and load-more always append and
        // show the success layout, even when nothing arrives.
        if (refreshing) {
            dataList.clear();
            refreshing = false;
            if (bean.getCards()==null || bean.getCards().size()<1) {
                statusLayoutManager.showEmptyLayout();
                return;
            }
        }
        statusLayoutManager.showSuccessLayout();
        List<HNewsCommonBean> setTopData = bean.getSet_top();//获取置顶数据
        if (setTopData!=null && setTopData.size()>0) {
            // Picks a row type per top item. Any media link gives 3, one picture gives 1, two or
            // three pictures give 2, and anything else (no pictures or four or more) gives 4. For
            // example, three pictures give type 2 and four give type 4. These rows are flagged
            // true as top items.
            for (int i = 0; i < setTopData.size(); i++) {
                List<String>  pic = setTopData.get(i).getPic_link();
                if (setTopData.get(i).getMedia_link()!=null && setTopData.get(i).getMedia_link().size()>0) {
                    dataList.add(new HeadLineMutltlBean(setTopData.get(i),3,true));
                }else if (pic!=null && pic.size()==1){
                    dataList.add(new HeadLineMutltlBean(setTopData.get(i),1,true));
                }else if (pic!=null && pic.size()>1 && pic.size()<4){
                    dataList.add(new HeadLineMutltlBean(setTopData.get(i),2,true));
                }else {
                    dataList.add(new HeadLineMutltlBean(setTopData.get(i),4,true));
                }
            }
        }
        List<HeadlineBaseBean.CardsBean> cardsBeans = bean.getCards();
        if (cardsBeans!=null && cardsBeans.size()>0){
            // Cards with null data are skipped. Non-top rows use the same tests, except that one
            // picture maps to type 3, not 1, and all are flagged false. The initial empty
            // ArrayList is always replaced by getPic_link().
            for (int i=0;i<cardsBeans.size();i++){
                List<String> pic = new ArrayList<>();
                HNewsCommonBean hNewsCommonBean = cardsBeans.get(i).getData();
                if (hNewsCommonBean!=null){
                        pic=hNewsCommonBean.getPic_link();
                    if (hNewsCommonBean.getMedia_link()!=null && hNewsCommonBean.getMedia_link().size()>0) {
                        dataList.add(new HeadLineMutltlBean(hNewsCommonBean,3,false));
                    }else if (pic!=null && pic.size()==1){
                        dataList.add(new HeadLineMutltlBean(hNewsCommonBean,3,false));
                    }else if (pic!=null && pic.size()>1 && pic.size()<4){
                        dataList.add(new HeadLineMutltlBean(hNewsCommonBean,2,false));
                    }else {
                        dataList.add(new HeadLineMutltlBean(hNewsCommonBean,4,false));
                    }
                }
            }
        }
        //设置数据
        adapter.setNewData(dataList);
    }


    public void showError(String msg) {
        // Re-enables refresh and load-more as on success. If rows are already shown, the message
        // goes in a toast and the list stays; otherwise the error layout with its retry button
        // appears.
        srlayout.finishRefresh();
        srlayout.finishLoadMore();
        //加载失败后 可以进行刷新和加载更多操作
        srlayout.setEnableLoadMore(true);
        srlayout.setEnableRefresh(true);
        refreshing = false;
        if (dataList!=null && dataList.size()>0){
            ToastUtil.showToast(getActivity(), msg);
        }else{
            statusLayoutManager.showErrorLayout();
        }
    }

    /**
     * Only delegates to the base class. Neither callback releases the listeners or the status
     * manager here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
