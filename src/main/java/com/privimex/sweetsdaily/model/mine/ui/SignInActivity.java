/*
 * Shows the sign-in calendar and signs the user in as soon as the screen opens. initView first
 * draws any GetTGInfoBean saved in preferences, then asks the presenter for fresh info behind a
 * loading dialog. onSignInInfoLoaded saves the reply, redraws the grid and requests a sign-in only
 * when status reports that today is not yet signed. onSignInSuccess then posts a CheckedEntity
 * event, shows a short dialog with the award and replaces that day's cell. The grid has seven
 * columns and one cell per entry of the sugar array.
 */
package com.privimex.sweetsdaily.model.mine.ui;

import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cc.library.BaseSmartDialog;
import com.cc.library.SmartDialog;
import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.base.BaseActivity;
import com.privimex.sweetsdaily.base.BaseContract;
import com.privimex.sweetsdaily.util.SpUtils;
import com.privimex.sweetsdaily.util.SafeClickListener;
import com.privimex.sweetsdaily.util.StringUtil;
import com.privimex.sweetsdaily.util.ToastUtil;
import com.privimex.sweetsdaily.entity.award.GetTGInfoBean;
import com.privimex.sweetsdaily.entity.award.SignInBean;
import com.privimex.sweetsdaily.entity.award.SubSignInBean;
import com.privimex.sweetsdaily.entity2.CheckedEntity;
import com.privimex.sweetsdaily.model.mine.view.MineSignInView;
import com.privimex.sweetsdaily.model.mine.adapter.SignInAdapter;
import com.privimex.sweetsdaily.model.mine.presenter.SignInPresenter;
import com.privimex.sweetsdaily.widgets.promptlibrary.LoadingDialog;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 签到界面
 */

public class SignInActivity extends BaseActivity implements MineSignInView {

    @BindView(R.id.rv_sign)
    RecyclerView rvSign;
    @BindView(R.id.tv_sign_title_tip)
    TextView tvTip;
    @BindView(R.id.tv_sign_tip)
    TextView tvSignTip;
    @BindView(R.id.iv_sign_back)
    ImageView back;

    /**
     * Backing list handed to the adapter; each redraw clears and refills it.
     */
    List<SubSignInBean> subSignInList = new ArrayList<>();
    SignInAdapter adapter;
    private SmartDialog successDialog;
    private LoadingDialog loadingDialog;
    /**
     * Latest sign-in info: the saved copy from initView, replaced when the presenter delivers
     * fresh info.
     */
    GetTGInfoBean signInInfo;

    @Override
    protected BaseContract.Presenter createPresenter() {
        // Goes through newPresenter, which a subclass can override.
        return newPresenter();
    }

    @Override
    protected void initView() {
        // Reads the copy saved by onSignInInfoLoaded; it is null on first use, and then the grid
        // stays empty until the presenter replies.
        signInInfo = SpUtils.readObject(this, GetTGInfoBean.class);
        adapter = new SignInAdapter(R.layout.item_sign_in, subSignInList);
        rvSign.setLayoutManager(new GridLayoutManager(this, 7));
        rvSign.setAdapter(adapter);

        if (signInInfo != null)
            showSignInInfo(signInInfo);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.getDefaultBuilder().cancelable(false).cornerRadius(3.0F).loadingDuration(500L);
        ImmersionBar.with(this).reset().transparentStatusBar().transparentBar().init();
        ((SignInPresenter) presenter).loadSignInInfo();
        loadingDialog.showLoading("签到中...");
        back.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                finish();
            }
        });
    }


    @Override
    protected void initData() {
    }

    protected SignInPresenter newPresenter() {
        return new SignInPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_in;
    }


    public void onSignInSuccess(SignInBean bean) {
        EventBus.getDefault().post(new CheckedEntity(true));
        showSignInSuccessDialog(bean);
        SubSignInBean subSignInBean = new SubSignInBean();
        subSignInBean.setAwardCount(bean.getAward());
        subSignInBean.setSign(true);
        // The cell to replace is days modulo the grid size: with 7 cells and 9 days it is cell 2.
        int day = signInInfo.getDays() % adapter.getData().size();
        subSignInBean.setDay(getDayLabel(day));
        // Only that one cell is swapped for a signed cell with the new award; the rest of the grid
        // stays as drawn.
        adapter.setData(day, subSignInBean);
    }

    public void onSignInInfoLoaded(GetTGInfoBean info) {
        this.signInInfo = info;
        SpUtils.saveObject(this, info);
        loadingDialog.dismiss();
        subSignInList.clear();
        int count = 0;
        int index = 0;
        int total = 0;
        // A sign-in is requested only when status is false; the grid below is drawn in both cases.
        if (!info.isStatus()) {
            ((SignInPresenter) presenter).signIn("signin");
        } else ToastUtil.showToast(this, "今天已签到，请明天再来！");
        List<Integer> list = new ArrayList<>();
        list.addAll(info.getSugarArray());
        if (list != null) {
            count = list.size();
            // index is how many leading cells are drawn as signed. Days above the grid size wrap,
            // and an exact multiple shows every cell: with 7 cells, 9 days gives 2, 14 gives 7,
            // and 5 days stays 5.
            if (info.getDays() > count) {
                index = info.getDays() % count;
                if (index == 0)
                    index = count;
            } else index = info.getDays();
            for (int i = 0; i < list.size(); i++) {
                SubSignInBean signInBean = new SubSignInBean();
                // total adds up every cell's award for the fallback tip below.
                total += list.get(i);
                if (i < index)
                    signInBean.setSign(true);
                else
                    signInBean.setSign(false);
                signInBean.setAwardCount(list.get(i));
                signInBean.setDay(getDayLabel(i));
                subSignInList.add(signInBean);
            }
            adapter.setNewData(subSignInList);
        }
        String signTip = info.getDesc();
        // desc is rendered as HTML, using the legacy-mode flag on Android N and later and the
        // one-argument form before that.
        if (StringUtil.isNotEmpty(signTip, true)) {
            Spanned spanned;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                spanned = Html.fromHtml(signTip, Html.FROM_HTML_MODE_LEGACY);
            } else {
                spanned = Html.fromHtml(signTip);
            }
            tvSignTip.setText(spanned);
        }
        // Server tips take priority; otherwise the tip is built from the cell count and the award
        // total.
        if (StringUtil.isNotEmpty(info.getTips(), true))
            tvTip.setText(info.getTips());
        else {
            StringBuffer buffer = new StringBuffer();
            buffer.append("连续签到").append(count).append("天可获得")
                    .append(total).append(" 个TG");
            tvTip.setText(buffer.toString());
        }
    }

    /**
     * Draws the grid and tips the same way as onSignInInfoLoaded, but without saving, dismissing
     * the loader or signing in; initView uses it for the saved copy.
     */
    public void showSignInInfo(GetTGInfoBean info) {
        subSignInList.clear();
        int count = 0;
        int index = 0;
        int total = 0;
        List<Integer> list = new ArrayList<>();
        list.addAll(info.getSugarArray());
        if (list != null) {
            count = list.size();
            if (info.getDays() > count) {
                index = info.getDays() % count;
                if (index == 0)
                    index = count;
            } else index = info.getDays();
            for (int i = 0; i < list.size(); i++) {
                SubSignInBean signInBean = new SubSignInBean();
                total += list.get(i);
                if (i < index)
                    signInBean.setSign(true);
                else
                    signInBean.setSign(false);
                signInBean.setAwardCount(list.get(i));
                signInBean.setDay(getDayLabel(i));
                subSignInList.add(signInBean);
            }
            adapter.setNewData(subSignInList);
        }
        String signTip = info.getDesc();
        if (StringUtil.isNotEmpty(signTip, true)) {
            Spanned spanned;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                spanned = Html.fromHtml(signTip, Html.FROM_HTML_MODE_LEGACY);
            } else {
                spanned = Html.fromHtml(signTip);
            }
            tvSignTip.setText(spanned);
        }
        if (StringUtil.isNotEmpty(info.getTips(), true))
            tvTip.setText(info.getTips());
        else {
            StringBuffer buffer = new StringBuffer();
            buffer.append("连续签到").append(count).append("天可获得")
                    .append(total).append(" 个TG");
            tvTip.setText(buffer.toString());
        }
    }


    public void showMessage(String content) {
        loadingDialog.dismiss();
        ToastUtil.showToast(this, content);
    }

    /**
     * The error text is only logged; the user sees a fixed failure toast.
     */
    public void onSignInFailed(String error) {
        if (loadingDialog != null)
            loadingDialog.dismiss();
        Log.d("签到失败", error);
        ToastUtil.showToast(this, "签到失败！");
    }

    public void showSignInSuccessDialog(SignInBean bean) {
        successDialog = new SmartDialog().a(this).a(R.layout.view_sign_suceess).a(new com.cc.library.c() {
            @Override
            public void a(View v, BaseSmartDialog dialog) {
                TextView signIn = v.findViewById(R.id.tv_signin_suceess_tip);
                // The dialog's text shows the award from the sign-in reply.
                signIn.setText("获得" + bean.getAward() + "糖果");
            }
        }).b(true).c(true).a(false).d(20).e(Gravity.TOP).a(1500L).c();
    }

    /**
     * Labels exist only for indexes 0 to 7; any other index returns an empty string, so cells past
     * the eighth get blank labels.
     */
    public String getDayLabel(int i) {
        String label = "";
        if (i == 0) label = "第一天";
        else if (i == 1) label = "第二天";
        else if (i == 2) label = "第三天";
        else if (i == 3) label = "第四天";
        else if (i == 4) label = "第五天";
        else if (i == 5) label = "第六天";
        else if (i == 6) label = "第七天";
        else if (i == 7) label = "第八天";
        return label;
    }

}
