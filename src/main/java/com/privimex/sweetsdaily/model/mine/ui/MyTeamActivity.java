/*
 * Shows the user's team level, promotion progress, a team breakdown pie chart and the inviter, and
 * lets the user bind an invite code. initView draws any team data cached by SpUtils at once and
 * shows a blocking loading dialog. initData asks MyTeamPresenter for fresh data, which returns
 * through showTeamInfo (cached again, dialog dismissed, redrawn) or through showError.
 * bindTeamInfo alone writes the UI and refreshes link, levelName and todayTotal, which the
 * level-text click handler reads to build a web page path. A successful invite triggers another
 * full load.
 */
package com.privimex.sweetsdaily.model.mine.ui;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.base.BaseActivity;
import com.privimex.sweetsdaily.base.BaseContract;
import com.privimex.sweetsdaily.util.ImageLoader;
import com.privimex.sweetsdaily.util.SafeClickListener;
import com.privimex.sweetsdaily.util.SpUtils;
import com.privimex.sweetsdaily.util.StringUtil;
import com.privimex.sweetsdaily.util.ToastUtil;
import com.privimex.sweetsdaily.entity.award.PersionRelationBean;
import com.privimex.sweetsdaily.model.WebActivity;
import com.privimex.sweetsdaily.model.mine.presenter.MyTeamPresenter;
import com.privimex.sweetsdaily.model.mine.view.MineSettingView;
import com.privimex.sweetsdaily.widgets.CircularPieChartView;
import com.privimex.sweetsdaily.widgets.promptlibrary.LoadingDialog;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 *我的团队
 */

public class MyTeamActivity extends BaseActivity implements MineSettingView {


    @BindView(R.id.iv_team_back)
    ImageView ivTeamBack;
    @BindView(R.id.tv_viplevel)
    TextView tvViplevel;
    @BindView(R.id.tv_up_level)
    TextView tvUpLevel;
    @BindView(R.id.tv_team_today)
    TextView tvTeamToday;
    @BindView(R.id.tv_team_yestoday)
    TextView tvTeamYestoday;
    @BindView(R.id.tvPGContent)
    TextView tvPGContent;
    @BindView(R.id.piechart)
    CircularPieChartView piechart;
    @BindView(R.id.tv_up_leve_tip)
    TextView tvUpLeveTip;
    @BindView(R.id.tv_team_yestoday_tip)
    TextView tvTeamYestodayTip;
    @BindView(R.id.ll_inviter)
    LinearLayout llInviter;
    @BindView(R.id.iv_inviter)
    ImageView ivInviter;
    @BindView(R.id.inviter_name)
    TextView inviterName;
    @BindView(R.id.tv_team_today_tip)
    TextView tvTeamTodayTip;
    @BindView(R.id.tv_team_vip)
    TextView tvVip;
    @BindView(R.id.tv_team_zuan)
    TextView tv_team_zuan;
    @BindView(R.id.tv_team_user)
    TextView tvUser;
    @BindView(R.id.tv_team_company)
    TextView tvCompany;
    @BindView(R.id.ll_inviter2)
    LinearLayout llInviter2;
    @BindView(R.id.ll_inviter_0)
    LinearLayout llInviter0;

    @BindView(R.id.ll_PGContent)
    LinearLayout llPGContent;
    @BindView(R.id.tv_bar_tip)
    TextView tvBarTip;

    @BindView(R.id.btn_inviter_code)
    TextView btnInviterCode;

    @BindView(R.id.et_inviter_code)
    EditText etInviterCode;

    @BindView(R.id.my_progress)
    ProgressBar myProgressBar;

    /**
     * Set from the last bound bean; the level click handler uses it instead of the default page
     * when StringUtil.isNotEmpty accepts it.
     */
    private String link = "";
    /**
     * Reused across binds, so bindTeamInfo clears it before rebuilding; bindTeamInfo can run twice
     * per screen, first from the cache and then from the presenter.
     */
    final List<CircularPieChartView.PieChartData> pieEntries = new ArrayList<CircularPieChartView.PieChartData>();
    /**
     * Sum of the positive counts in getTeam(), recomputed on each bind.
     */
    int yesterdayTotal = 0;
    /**
     * Sum of the counts in getDirection(), recomputed on each bind and sent as the last segment of
     * the level page path.
     */
    int todayTotal = 0;
    /**
     * Level name of the last bound bean; it drives the branches in bindTeamInfo and forms one
     * segment of the level page path.
     */
    private  String levelName = "";
    /**
     * Created in initView and dismissed by both presenter callbacks, so those callbacks rely on
     * initView having run first.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected BaseContract.Presenter createPresenter() {
        // The casts to MyTeamPresenter throughout this class hold because this returns one.
        return newPresenter();
    }


    @Override
    protected void initView() {
        // Drawing the cached bean first fills the screen before the network answer; with no cache,
        // the views keep their layout defaults until showTeamInfo.
        PersionRelationBean persionRelationBean = SpUtils.readObject(this,PersionRelationBean.class);
        if (persionRelationBean != null){
            bindTeamInfo(persionRelationBean);
        }
        loadingDialog = new LoadingDialog(this);
        // The dialog cannot be cancelled, so it stays up until showTeamInfo or showError dismisses
        // it.
        loadingDialog.getDefaultBuilder().cancelable(false).cornerRadius(3.0F).loadingDuration(1000L);
        loadingDialog.showLoading("加载中...");

        ImmersionBar.with(this).reset()
                .statusBarColorTransformEnable(false)
                .transparentStatusBar()  //透明状态栏
                .statusBarDarkFont(true, 0.2f)  //状态栏深色字体
                .navigationBarColor(R.color.color_text_23)
                .init();

        ivTeamBack.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                finish();
            }
        });

        btnInviterCode.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // An empty field shows a toast and never reaches the presenter; any non-empty
                // text, even spaces, is sent as typed.
                if (etInviterCode.getText().length()<=0){
                    ToastUtil.showToast(MyTeamActivity.this,"请输入邀请码！");
                    return;
                }
                ((MyTeamPresenter)presenter).bindInviteCode(etInviterCode.getText().toString());
            }
        });
    }

    @Override
    protected void initData() {
        ((MyTeamPresenter)presenter).loadTeamRelations();
        tvUpLevel.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                String path="https://activity.app.example/explain/rule";
                // The default path is replaced by the link from the last bind only when
                // StringUtil.isNotEmpty(link, true) returns true.
                if (StringUtil.isNotEmpty(link,true)){
                    path = link;
                }
                // The path is built as base/user name/levelName/todayTotal. For example, link L,
                // stored user name u, level V and todayTotal 4 give L/u/V/4. A missing user name
                // leaves an empty segment.
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(path) .append("/")
                        .append(SpUtils.getValue(MyTeamActivity.this, "USER_NAME_KEY","")).append("/")
                        .append(levelName).append("/").append(todayTotal);

                Intent i = new Intent(MyTeamActivity.this, WebActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The full path reaches WebActivity as the PATH extra.
                i.putExtra("PATH",stringBuffer.toString());
                startActivity(i);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_team;
    }

    protected MyTeamPresenter newPresenter() {
        return new MyTeamPresenter(this);
    }


    @Override
    public void showTeamInfo(PersionRelationBean bean) {

        // The fresh bean is cached before drawing so that the next visit's initView can show it at
        // once.
        SpUtils.saveObject(this, bean);
        loadingDialog.dismiss();

        bindTeamInfo(bean);
    }

    private void bindTeamInfo(PersionRelationBean bean) {
        // Stored first because every branch below and the level page path read it.
        levelName = bean.getName();
        tvViplevel.setText(levelName);
        String gradeInfo = "";
        // A non-empty button_desc takes priority as the level label. Without it, the label is
        // chosen by the first of 会员, 用户, 合伙人, 运营商 the name contains. With button_desc, a 运营商 level
        // still hides the invite-code and progress rows and disables the level text.
        if (StringUtil.isNotEmpty(bean.getButton_desc(),true)) {
            gradeInfo = bean.getButton_desc();
            if (levelName.contains("运营商")){
                llInviter0.setVisibility(View.GONE);
                llPGContent.setVisibility(View.GONE);
                tvViplevel.setEnabled(false);
            }
        } else if (levelName.contains("会员")) {
            gradeInfo = "免费晋升合伙人";
        } else if (levelName.contains("用户")) {
            gradeInfo = "免费晋升会员";
        }else if (levelName.contains("合伙人")) {
            gradeInfo = "付费晋升运营商";
        }  else if (levelName.contains("运营商")) {
            llInviter0.setVisibility(View.GONE);
            llPGContent.setVisibility(View.GONE);
            gradeInfo = "联合推广";
            tvViplevel.setEnabled(false);
        }
        tvUpLevel.setText(gradeInfo);

        // This runs after the level branches, so the progress row's visibility set above is
        // replaced by what show_progress says.
        if ( bean.isShow_progress()) {
            llPGContent.setVisibility(View.VISIBLE);
        } else {
            llPGContent.setVisibility(View.GONE);
        }

        // 用户 and 会员 levels show the progress row whatever show_progress says.
        if (levelName.contains("用户") || levelName.contains("会员")) {
            llPGContent.setVisibility(View.VISIBLE);
            tvBarTip.setText("下一级晋升进度 ");
        }

        // Shown as current/target, e.g. 3/10; the bar uses target as its maximum, so 3 of 10 fills
        // 30%.
        tvPGContent.setText(String.valueOf(bean.getCurrent()) + "/"
                + String.valueOf(bean.getTarget()));
        myProgressBar.setMax(bean.getTarget());
        myProgressBar.setProgress(bean.getCurrent());

        // A null direction list is treated as empty, which gives todayTotal 0.
        List<PersionRelationBean.TeamBean> teams = new ArrayList<>();
        if (bean.getDirection()!=null){
            teams.addAll(bean.getDirection());
        }
        String tip = bean.getDesc();
        // For a 合伙人 level the time description is appended to the tip and this caption replaces
        // any set above; a name containing both 会员 and 合伙人 ends with this caption.
        if (levelName.contains("合伙人")){
            tip +=" "+bean.getTime_desc();
            tvBarTip.setText("本月直推完成进度");
        }
        tvUpLeveTip.setText(tip);
        // Reset before summing so that a second bind does not add to the first; counts 2 and 5
        // give 7.
        todayTotal = 0;
        for (int i = 0; i < teams.size(); i++) {
            todayTotal+=teams.get(i).getCount();
        }
        tvTeamToday.setText(String.valueOf(todayTotal));
        tv_team_zuan.setText(String.valueOf(bean.getSugar()) + " TG/天");

        PersionRelationBean.InviterBean inviterBean = bean.getInviter();
        // With an inviter, the code-entry row is hidden and the inviter's avatar and name are
        // shown; without one, only the entry row is shown.
        if (inviterBean != null) {
            llInviter.setVisibility(View.GONE);
            llInviter2.setVisibility(View.VISIBLE);
            ImageLoader.loadHeadImage(this, ivInviter, inviterBean.getAvatar());
            inviterName.setText(inviterBean.getUsername());
        } else {
            llInviter.setVisibility(View.VISIBLE);
            llInviter2.setVisibility(View.GONE);
        }


        // Kept for the level click handler, which reads it on the next tap.
        link = bean.getLink();
        List<PersionRelationBean.TeamBean> list = bean.getTeam();

        // Clearing keeps slices from a cached bind from mixing with slices from the fresh one.
        if (pieEntries != null && pieEntries.size() > 0) {
            pieEntries.clear();
        }
        yesterdayTotal = 0;
        if (list != null && list.size() > 0) {
            String color = "";
            for (int i = 0; i < list.size(); i++) {
                // Any '#' is stripped and one is added back, so both ff8800 and #ff8800 become
                // #ff8800 for Color.parseColor.
                color = "#" + list.get(i).getColor().replace("#", "");
                // Names 用户 and 会员 colour their own legend labels; every other name colours
                // tvCompany, so with several such entries the last one wins.
                if (list.get(i).getName().equalsIgnoreCase("用户")) {
                    tvUser.setBackgroundColor(Color.parseColor(color));
                } else if (list.get(i).getName().equalsIgnoreCase("会员")) {
                    tvVip.setBackgroundColor(Color.parseColor(color));
                } else {
                    tvCompany.setBackgroundColor(Color.parseColor(color));
                }

                // Only positive counts become slices and add to yesterdayTotal; counts 3, 0 and 2
                // yield two slices and a total of 5.
                if (list.get(i).getCount() > 0)
                {
                    CircularPieChartView.PieChartData entry = new CircularPieChartView.PieChartData(list.get(i).getCount(), color, list.get(i).getName());
                    yesterdayTotal+=list.get(i).getCount();
                    pieEntries.add(entry);
                }
            }

            // 没有数据时显示灰色占位
            if (pieEntries.size() <= 0 ){
                // When every count is zero, one grey slice is added so the chart is never handed
                // an empty list.
                CircularPieChartView.PieChartData entry = new CircularPieChartView.PieChartData(0, "#999999", "");
                pieEntries.add(entry);
            }
            piechart.setData(pieEntries);
        } else {

            // A null or empty team list gets the same grey placeholder; pieEntries was already
            // emptied above.
            CircularPieChartView.PieChartData entry = new CircularPieChartView.PieChartData(0, "#999999", "");
            pieEntries.add(entry);
            piechart.setData(pieEntries);

        }

        tvTeamYestoday.setText(String.valueOf(yesterdayTotal));
    }

    @Override
    public void showError(String msg) {
        // Dismissing here keeps a failed load from leaving the non-cancelable dialog up; any
        // cached data stays on screen.
        loadingDialog.dismiss();
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void onInviteSuccess(String code) {
        ((MyTeamPresenter)presenter).loadTeamRelations();
        ToastUtil.showToast(this,"邀请成功！");
    }


}
