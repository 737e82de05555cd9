/*
 * Shows a full-screen startup banner with a countdown, then moves on to MainActivity. initView
 * styles the system bars, loads the banner only when a saved path exists, attaches the countdown
 * listener and starts the countdown. Finishing and cancelling both lead to openMainActivity.
 * onDestroy cancels the countdown so it stops with the screen.
 */
package com.privimex.sweetsdaily.model.account;

import android.widget.ImageView;

import butterknife.BindView;

import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.base.BaseActivity;
import com.privimex.sweetsdaily.base.BaseContract;
import com.privimex.sweetsdaily.util.ImageLoader;
import com.privimex.sweetsdaily.util.SpUtils;
import com.privimex.sweetsdaily.util.StringUtil;
import com.privimex.sweetsdaily.widgets.CountDownProgress;
import com.gyf.barlibrary.ImmersionBar;

public class AdverActivity extends BaseActivity {



    @BindView(R.id.countDownProgress)
    CountDownProgress countDownProgress;
    @BindView(R.id.iv_advertising)
    ImageView ivAdvertising;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advertisement_new;
    }

    @Override
    protected void initView() {
        // reset is called first so the chain starts from default bar settings, then the status bar
        // is made transparent with dark icons so the banner reaches the top edge.
        ImmersionBar.with(this)
                .reset()
                .statusBarColorTransformEnable(false)
                .transparentStatusBar()
                .statusBarDarkFont(true, 0.20f)
                .navigationBarColor(R.color.color_text_23)
                .init();
        // The banner path is read from preferences with an empty default. Loading is skipped when
        // the path fails StringUtil.isNotEmpty, but the countdown still runs.
        String path = (String) SpUtils.getValue(AdverActivity.this, "STARTUP_BANNER_PATH", "");
        if (StringUtil.isNotEmpty(path,true)) {
            ImageLoader.loadStartupImage(this,ivAdvertising,path);
        }

        // Both callbacks go to openMainActivity, so a countdown that ends or is cancelled leaves
        // the banner the same way.
        countDownProgress.setListener(new CountDownProgress.Listener() {
            @Override
            public void onFinish() {
                openMainActivity();
            }

            @Override
            public void onCancel() {
                openMainActivity();
            }
        });
        // Started only after the listener is attached, so its end event has a receiver.
        countDownProgress.startCountDownTime();

    }

    @Override
    protected void initData() {

    }

    @Override
    protected BaseContract.Presenter createPresenter() {
        // No presenter, since this screen makes no requests of its own.
        return null;
    }

    /**
     * MainActivity is opened before this screen finishes, so Back from MainActivity does not
     * return to the banner.
     */
    public void openMainActivity() {
        openActivity(MainActivity.class);
        finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where the view was never bound.
        if (countDownProgress != null) {
            countDownProgress.cancel();
        }
    }
}
