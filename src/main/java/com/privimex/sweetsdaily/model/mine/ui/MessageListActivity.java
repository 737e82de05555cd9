/*
 * Two-tab screen: a ViewPager holds MessageFragment at page 0 and CommentMessageFragment at page
 * 1. A SegmentControl is kept in step with the pager in both directions. This screen has no
 * presenter of its own.
 */
package com.privimex.sweetsdaily.model.mine.ui;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.code.qjl.qlibrary.widget.segmentcontrol.SegmentControl;
import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.base.BaseActivity;
import com.privimex.sweetsdaily.base.BaseContract;
import com.privimex.sweetsdaily.base.FragmentViewPagerAdapter;
import com.privimex.sweetsdaily.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends BaseActivity {

    @BindView(R.id.segment_control) SegmentControl segmentControl;
    @BindView(R.id.viewpager) ViewPager viewPager;
    @BindView(R.id.titleBar) TitleBar titleBar;
    private List<Fragment> fragments;
    private MessageFragment messageFragment;
    private CommentMessageFragment commentFragment;

    @Override
    protected BaseContract.Presenter createPresenter() {
        // Returns no presenter; any loading is done by the two fragments.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_list;
    }
    @Override
    protected void initView() {
        // With only two pages, a limit of 2 keeps both fragments alive while the other one is
        // shown.
        viewPager.setOffscreenPageLimit(2);
        // Segment index and page index are used interchangeably, so the segment order must match
        // the order in which initData adds the fragments.
        segmentControl.setOnSegmentControlClickListener(index -> viewPager.setCurrentItem(index));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Selecting the segment here keeps the control in step when the user swipes the
                // pager.
                segmentControl.setSelectedIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {}

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
        });

        titleBar.setOnBackListener(view -> finish());
    }

    @Override
    protected void initData() {
        fragments = new ArrayList<>();
        messageFragment = new MessageFragment();
        commentFragment = new CommentMessageFragment();
        fragments.add(messageFragment);
        fragments.add(commentFragment);
        // The adapter is attached in initData, after initView has wired the listeners that
        // reference the pager.
        FragmentViewPagerAdapter fragmentViewPagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(),fragments);
        viewPager.setAdapter(fragmentViewPagerAdapter);
    }
}
