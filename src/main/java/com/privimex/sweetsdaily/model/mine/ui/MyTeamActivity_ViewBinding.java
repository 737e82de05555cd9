/*
 * Fills MyTeamActivity's view fields from its layout and clears them again. The constructor looks
 * up each id in the source view, checks its type and assigns the view to the matching activity
 * field. No listeners are attached here, because the activity sets up its own clicks in initView
 * and initData. unbind() drops every reference once and throws if it is called again.
 */
package com.privimex.sweetsdaily.model.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.widgets.CircularPieChartView;

public class MyTeamActivity_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind(); null marks the bindings as cleared.
     */
    private MyTeamActivity target;

    @UiThread
    public MyTeamActivity_ViewBinding(MyTeamActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException, quoting the field description, when the id is
        // missing or the view has another type, so a layout mismatch shows at bind time rather
        // than as a NullPointerException in bindTeamInfo.
        target.ivTeamBack = Utils.findRequiredViewAsType(source, R.id.iv_team_back, "field 'ivTeamBack'", ImageView.class);
        target.tvViplevel = Utils.findRequiredViewAsType(source, R.id.tv_viplevel, "field 'tvViplevel'", TextView.class);
        target.tvUpLevel = Utils.findRequiredViewAsType(source, R.id.tv_up_level, "field 'tvUpLevel'", TextView.class);
        target.tvTeamToday = Utils.findRequiredViewAsType(source, R.id.tv_team_today, "field 'tvTeamToday'", TextView.class);
        target.tvTeamYestoday = Utils.findRequiredViewAsType(source, R.id.tv_team_yestoday, "field 'tvTeamYestoday'", TextView.class);
        target.tvPGContent = Utils.findRequiredViewAsType(source, R.id.tvPGContent, "field 'tvPGContent'", TextView.class);
        target.piechart = Utils.findRequiredViewAsType(source, R.id.piechart, "field 'piechart'", CircularPieChartView.class);
        target.tvUpLeveTip = Utils.findRequiredViewAsType(source, R.id.tv_up_leve_tip, "field 'tvUpLeveTip'", TextView.class);
        target.tvTeamYestodayTip = Utils.findRequiredViewAsType(source, R.id.tv_team_yestoday_tip, "field 'tvTeamYestodayTip'", TextView.class);
        target.llInviter = Utils.findRequiredViewAsType(source, R.id.ll_inviter, "field 'llInviter'", LinearLayout.class);
        target.ivInviter = Utils.findRequiredViewAsType(source, R.id.iv_inviter, "field 'ivInviter'", ImageView.class);
        target.inviterName = Utils.findRequiredViewAsType(source, R.id.inviter_name, "field 'inviterName'", TextView.class);
        target.tvTeamTodayTip = Utils.findRequiredViewAsType(source, R.id.tv_team_today_tip, "field 'tvTeamTodayTip'", TextView.class);
        target.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_team_vip, "field 'tvVip'", TextView.class);
        target.tv_team_zuan= Utils.findRequiredViewAsType(source, R.id.tv_team_zuan, "field 'tv_team_zuan'", TextView.class);

        target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_team_user, "field 'tvUser'", TextView.class);
        target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_team_company, "field 'tvCompany'", TextView.class);
        target.llInviter2 = Utils.findRequiredViewAsType(source, R.id.ll_inviter2, "field 'llInviter2'", LinearLayout.class);
        target.llInviter0 = Utils.findRequiredViewAsType(source, R.id.ll_inviter_0, "field 'llInviter0'", LinearLayout.class);
        target.llPGContent = Utils.findRequiredViewAsType(source, R.id.ll_PGContent, "field 'llPGContent'", LinearLayout.class);
        target.tvBarTip = Utils.findRequiredViewAsType(source, R.id.tv_bar_tip, "field 'tvBarTip'", TextView.class);

        // Bound as a TextView, so any TextView subclass in the layout, such as a Button, passes
        // the type check.
        target.btnInviterCode = Utils.findRequiredViewAsType(source, R.id.btn_inviter_code, "field 'btnInviterCode'", TextView.class);
        // Must be an EditText, since the activity reads its text as the invite code.
        target.etInviterCode = Utils.findRequiredViewAsType(source, R.id.et_inviter_code, "field 'etInviterCode'", EditText.class);

        target.myProgressBar = Utils.findRequiredViewAsType(source, R.id.my_progress, "field 'myProgressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyTeamActivity target = this.target;
        // A second unbind() fails here instead of passing unnoticed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The local copy keeps the activity reachable while this.target is cleared first.
        this.target = null;

        // Nulling the fields lets the activity's views be released; any use of them after unbind()
        // throws NullPointerException.
        target.ivTeamBack = null;
        target.tvViplevel = null;
        target.tvUpLevel = null;
        target.tvTeamToday = null;
        target.tvTeamYestoday = null;
        target.tvPGContent = null;
        target.piechart = null;
        target.tvUpLeveTip = null;
        target.tvTeamYestodayTip = null;
        target.llInviter = null;
        target.ivInviter = null;
        target.inviterName = null;
        target.tvTeamTodayTip = null;
        target.tvVip = null;
        target.tv_team_zuan = null;

        target.tvUser = null;
        target.tvCompany = null;
        target.llInviter2 = null;
        target.llInviter0 = null;
        target.llPGContent = null;
        target.tvBarTip = null;

        target.btnInviterCode = null;
        target.etInviterCode = null;
        target.myProgressBar = null;
    }
}
