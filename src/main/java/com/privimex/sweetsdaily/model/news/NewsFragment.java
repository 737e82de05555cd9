/*
 * Hosts the news tabs: a ViewPager of five child fragments with a MIndicator title strip above it
 * and a search row that opens SearchActivity. Titles come from a static list whose index i labels
 * fragments[i], and the indicator builds one title view per fragment through the TitleProvider. A
 * CountEntity posted on EventBus switches the pager to the tab at that index. The views are bound
 * in onCreateView and unbound in onDestroyView.
 */
package com.privimex.sweetsdaily.model.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.code.qjl.qlibrary.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.code.qjl.qlibrary.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.code.qjl.qlibrary.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.base.BaseContract;
import com.privimex.sweetsdaily.base.BaseFragment;
import com.privimex.sweetsdaily.base.FragmentViewPagerAdapter;
import com.privimex.sweetsdaily.entity2.CountEntity;
import com.privimex.sweetsdaily.util.SafeClickListener;
import com.privimex.sweetsdaily.widgets.MIndicator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsFragment extends BaseFragment {

    @BindView(R.id.indicator)
    MIndicator magicIndicator;
    @BindView(R.id.viewpager_content)
    ViewPager viewPager;
    /**
     * Static, so one list is shared by every instance and filled once by the static initializer;
     * its order must match the order of initFragments.
     */
    private static List<String> titles = new ArrayList<>();

    private FasterNewsFragment fasterFragment; //快讯
    private HeadlineNewsFragment headlineFragment; //头条
    private HotNewsFragment hotFragment; //热点
    private CoinCommentFragment coinFragment; //币评
    private CandiesActFragment candiesFragment; //活动
    @BindView(R.id.ll_main_search)
    LinearLayout llMainSearch;

    private List<Fragment> fragments = new ArrayList<>();

    static {
        // Five titles, one for each fragment that initFragments adds, in the same order.
        titles.add("\u5feb\u8baf");
        titles.add("\u5934\u6761");
        titles.add("\u70ed\u70b9");
        titles.add("\u5e01\u8bc4");
        titles.add("\u884c\u60c5");
    }

    @Override
    protected BaseContract.Presenter createPresenter() {
        // No presenter; the child fragments load their own data.
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toSubFragment(CountEntity countEntity) {
        // The event's count is used directly as a tab index; for example, 2 shows the hot news
        // tab. false switches without the scroll animation.
        viewPager.setCurrentItem(countEntity.count, false);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initView(View view) {
        // Asks for dark status bar icons; setSystemUiVisibility replaces the whole flag set with
        // this single flag.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Must run before setIndicator, which takes its tab count from fragments.size().
        initFragments();

        MIndicator.TitleProvider provider = new MIndicator.TitleProvider() {
            @Override
            public IPagerTitleView getTitleView(final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(getContext());
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(getContext(), R.color.color_text_91));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(getContext(), R.color.color_text_nor_red));
                // index comes from the indicator and ranges over the fragments, so titles needs an
                // entry for each of them.
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                // These paddings are raw pixels, not dp.
                simplePagerTitleView.setPadding(20, 0, 20, 0);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index, false);
                    }
                });
                return simplePagerTitleView;
            }
        };
        // With five pages a limit of 5 keeps every tab's fragment alive, so switching tabs does
        // not rebuild them.
        viewPager.setOffscreenPageLimit(5);//五个子界面
        LinePagerIndicator motionPagerIndicator = new LinePagerIndicator(getContext());
        motionPagerIndicator.setColors(ContextCompat.getColor(getContext(), R.color.color_text_nor_red));
        motionPagerIndicator.setMode(1);
        magicIndicator.setIndicator(getContext(), viewPager, fragments.size(), provider, motionPagerIndicator);
        llMainSearch.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                // NEW_TASK lets the search screen start even though the request comes from the
                // fragment.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }


    private void initFragments() {
        // Clearing first keeps a second initView from adding the five fragments twice.
        fragments.clear();
        fasterFragment = new FasterNewsFragment();
        headlineFragment = new HeadlineNewsFragment();
        hotFragment = new HotNewsFragment();
        coinFragment = new CoinCommentFragment();
        candiesFragment = new CandiesActFragment();

        fragments.add(fasterFragment);
        fragments.add(headlineFragment);
        fragments.add(hotFragment);
        fragments.add(coinFragment);
        fragments.add(candiesFragment);

        // Uses the child fragment manager because these pages are nested inside this fragment.
        viewPager.setAdapter(new FragmentViewPagerAdapter(getChildFragmentManager(), fragments));
    }


    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the views on every view creation; the stored unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view fields once the view is gone; the unbinder comes from the most
        // recent onCreateView.
        unbinder.unbind();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news;
    }
}
