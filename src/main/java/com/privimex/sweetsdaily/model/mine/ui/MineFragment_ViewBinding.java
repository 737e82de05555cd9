/*
 * Connects MineFragment to the views of its inflated layout. The constructor looks up each
 * required view by id and stores the typed reference in the fragment's field. On nine of the views
 * it also installs a debounced click listener that forwards every tap to the single
 * fragment.onClick(View), which has to tell the sources apart by the clicked view. Those nine
 * views are kept in this object's own fields so that unbind() can detach their listeners later.
 * The constructor runs on the UI thread after inflation, and a second unbind() throws.
 */
package com.privimex.sweetsdaily.model.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.code.qjl.qlibrary.viewpager.AutoScrollViewPager;
import com.privimex.sweetsdaily.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); unbind() uses null here to detect that it has
     * already run.
     */
    private MineFragment fragment;
    /**
     * The nine View fields below are held only so unbind() can clear their listeners; four of them
     * (setting, withdrawLayout, signIn, myTeam) have no matching field on the fragment.
     */
    private View avatarView;
    private View moneyView;
    private View totalLayout;
    private View todayLayout;
    private View withdrawView;
    private View settingView;
    private View withdrawLayout;
    private View signInView;
    private View myTeamLayout;

    @UiThread
    public MineFragment_ViewBinding(final MineFragment fragment, View view) {
        this.fragment = fragment;
        // findRequiredView throws IllegalStateException, quoting the description, if the id is
        // absent from the layout, so a missing view fails at bind time. The view is cast in a
        // separate step so that one reference can both fill the field and carry the listener.
        avatarView = Utils.findRequiredView(view, R.id.iv_mine_avatar, "field 'imageViewAvatar' and method 'onClick'");
        // castView throws if the found view is not an ImageView.
        fragment.imageViewAvatar = Utils.castView(avatarView, R.id.iv_mine_avatar, "field 'imageViewAvatar'", ImageView.class);
        // ButterKnife's DebouncingOnClickListener filters rapid repeat taps before calling
        // doClick; every listener here routes to the same fragment.onClick.
        avatarView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.onClick(clickedView);
            }
        });
        // Views that are only bound and never clicked use findRequiredViewAsType, which does the
        // lookup and the type check in one call.
        fragment.headBigBg = Utils.findRequiredViewAsType(view, R.id.iv_bg_head, "field 'headBigBg'", ImageView.class);
        fragment.relativeLayoutBg = Utils.findRequiredViewAsType(view, R.id.rl_bg, "field 'relativeLayoutBg'", RelativeLayout.class);
        fragment.textViewReadTime = Utils.findRequiredViewAsType(view, R.id.tv_read_time, "field 'textViewReadTime'", TextView.class);
        fragment.tvName = Utils.findRequiredViewAsType(view, R.id.tv_mine_name, "field 'tvName'", TextView.class);
        moneyView = Utils.findRequiredView(view, R.id.tv_mine_money, "field 'textViewMineMoney' and method 'onClick'");
        fragment.textViewMineMoney = Utils.castView(moneyView, R.id.tv_mine_money, "field 'textViewMineMoney'", TextView.class);
        moneyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.onClick(clickedView);
            }
        });
        fragment.textViewTGToday = Utils.findRequiredViewAsType(view, R.id.tv_tg_today, "field 'textViewTGToday'", TextView.class);
        fragment.textViewTGTotal = Utils.findRequiredViewAsType(view, R.id.tv_tg_total, "field 'textViewTGTotal'", TextView.class);
        fragment.viewPager_mine = Utils.findRequiredViewAsType(view, R.id.mine_viewpager, "field 'viewPager_mine'", AutoScrollViewPager.class);
        fragment.linearLayoutDot = Utils.findRequiredViewAsType(view, R.id.ll_dot, "field 'linearLayoutDot'", LinearLayout.class);
        totalLayout = Utils.findRequiredView(view, R.id.ll_tg_total, "field 'llTotal' and method 'onClick'");
        fragment.llTotal = Utils.castView(totalLayout, R.id.ll_tg_total, "field 'llTotal'", LinearLayout.class);
        totalLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.onClick(clickedView);
            }
        });
        todayLayout = Utils.findRequiredView(view, R.id.ll_tg_today, "field 'llToday' and method 'onClick'");
        fragment.llToday = Utils.castView(todayLayout, R.id.ll_tg_today, "field 'llToday'", LinearLayout.class);
        todayLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.onClick(clickedView);
            }
        });
        fragment.rvAward = Utils.findRequiredViewAsType(view, R.id.rv_award, "field 'rvAward'", RecyclerView.class);
        withdrawView = Utils.findRequiredView(view, R.id.tv_withdraw, "field 'tvWithdraw' and method 'onClick'");
        fragment.tvWithdraw = Utils.castView(withdrawView, R.id.tv_withdraw, "field 'tvWithdraw'", TextView.class);
        withdrawView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.onClick(clickedView);
            }
        });
        fragment.flViewPage = Utils.findRequiredViewAsType(view, R.id.fl_mine_viewpage, "field 'flViewPage'", FrameLayout.class);
        fragment.mineContent = Utils.findRequiredViewAsType(view, R.id.srfl_mine, "field 'mineContent'", SmartRefreshLayout.class);

        // These four views are clickable but have no fragment field, so they are only looked up
        // and given a listener.
        settingView = Utils.findRequiredView(view, R.id.iv_setting, "method 'onClick'");
        settingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.onClick(clickedView);
            }
        });

        withdrawLayout = Utils.findRequiredView(view, R.id.ll_withdraw, "method 'onClick'");
        withdrawLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.onClick(clickedView);
            }
        });

        signInView = Utils.findRequiredView(view, R.id.tv_sign_in, "method 'onClick'");
        signInView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.onClick(clickedView);
            }
        });

        myTeamLayout = Utils.findRequiredView(view, R.id.ll_my_team, "method 'onClick'");
        myTeamLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying the field into a local lets the method clear this.fragment first and still reach
        // the fragment's fields below.
        MineFragment fragment = this.fragment;
        // Null means unbind() already ran; the view fields below are then null too, and the
        // setOnClickListener calls would otherwise throw NullPointerException.
        if(fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.fragment = null;
            // Clearing the fragment's view fields lets the old view hierarchy be released while
            // the fragment lives on, and any later use of those fields fails fast.
            fragment.imageViewAvatar = null;
            fragment.headBigBg = null;
            fragment.relativeLayoutBg = null;
            fragment.textViewReadTime = null;
            fragment.tvName = null;
            fragment.textViewMineMoney = null;
            fragment.textViewTGToday = null;
            fragment.textViewTGTotal = null;
            fragment.viewPager_mine = null;
            fragment.linearLayoutDot = null;
            fragment.llTotal = null;
            fragment.llToday = null;
            fragment.rvAward = null;
            fragment.tvWithdraw = null;
            fragment.flViewPage = null;
            fragment.mineContent = null;
            // Each listener captures the fragment, so it is removed before the reference is
            // dropped, to stop the views from keeping the fragment reachable.
            avatarView.setOnClickListener(null);
            avatarView = null;
            moneyView.setOnClickListener(null);
            moneyView = null;
            totalLayout.setOnClickListener(null);
            totalLayout = null;
            todayLayout.setOnClickListener(null);
            todayLayout = null;
            withdrawView.setOnClickListener(null);
            withdrawView = null;
            settingView.setOnClickListener(null);
            settingView = null;
            withdrawLayout.setOnClickListener(null);
            withdrawLayout = null;
            signInView.setOnClickListener(null);
            signInView = null;
            myTeamLayout.setOnClickListener(null);
            myTeamLayout = null;
        }
    }
}
