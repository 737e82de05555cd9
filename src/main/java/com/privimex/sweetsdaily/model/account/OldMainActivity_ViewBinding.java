/*
 * Connects an OldMainActivity to its layout. The constructor looks up nine views by id under the
 * given root and stores them in the activity's fields. It then finds four clickable containers,
 * keeps them in its own fields, and routes their clicks to the activity's single onClick through
 * debouncing listeners. unbind detaches those listeners and clears every reference. It works once
 * per binding, and a second call throws IllegalStateException.
 */
package com.privimex.sweetsdaily.model.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.code.qjl.qlibrary.viewpager.NoScrollViewPager;
import com.privimex.sweetsdaily.R;

public class OldMainActivity_ViewBinding implements Unbinder {
    private OldMainActivity target;

    private View llNews;
    private View llAward;
    private View llMission;
    private View llMine;

    @UiThread
    public OldMainActivity_ViewBinding(final OldMainActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when the id is absent or the view is not of the given
        // class, and the quoted text names the field in that error, so each of these ids must
        // exist in the layout.
        target.textViewAward = Utils.findRequiredViewAsType(source, R.id.tv_awrad, "field 'textViewAward'", TextView.class);
        target.textViewNews = Utils.findRequiredViewAsType(source, R.id.tv_news, "field 'textViewNews'", TextView.class);
        target.textViewMission = Utils.findRequiredViewAsType(source, R.id.tv_mission, "field 'textViewMission'", TextView.class);
        target.textViewMine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'textViewMine'", TextView.class);
        target.imageViewNews = Utils.findRequiredViewAsType(source, R.id.iv_news, "field 'imageViewNews'", ImageView.class);
        target.imageViewAward = Utils.findRequiredViewAsType(source, R.id.iv_award, "field 'imageViewAward'", ImageView.class);
        target.imageViewMission = Utils.findRequiredViewAsType(source, R.id.iv_mission, "field 'imageViewMission'", ImageView.class);
        target.imageViewMine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'imageViewMine'", ImageView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.main_viewpager, "field 'viewPager'", NoScrollViewPager.class);
        View view;
        // One local variable is reused for all four containers; storing it in a field right away
        // keeps the handle unbind needs to remove the listener.
        view = Utils.findRequiredView(source, R.id.ll_news, "method 'onClick'");
        llNews = view;
        // DebouncingOnClickListener filters rapid repeat clicks before forwarding one to doClick,
        // so a double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four containers share this one handler, so the activity must tell them apart
                // by the id of p0.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_award, "method 'onClick'");
        llAward = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mission, "method 'onClick'");
        llMission = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mine, "method 'onClick'");
        llMine = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local and nulling the field first means a second unbind call hits the null
        // check and throws instead of clearing twice.
        OldMainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textViewAward = null;
        target.textViewNews = null;
        target.textViewMission = null;
        target.textViewMine = null;
        target.imageViewNews = null;
        target.imageViewAward = null;
        target.imageViewMission = null;
        target.imageViewMine = null;
        target.viewPager = null;

        // The anonymous listeners capture target, so leaving them on the views would keep the
        // activity reachable after unbind.
        llNews.setOnClickListener(null);
        llNews = null;
        llAward.setOnClickListener(null);
        llAward = null;
        llMission.setOnClickListener(null);
        llMission = null;
        llMine.setOnClickListener(null);
        llMine = null;
    }
}
