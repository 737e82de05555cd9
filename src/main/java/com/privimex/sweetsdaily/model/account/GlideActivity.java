/*
 * Acts as the launch screen. It may clear stored preferences based on a saved date, fetches
 * activity settings into preferences, and requests a user token when none is stored. A timer then
 * opens AdverActivity and finishes. Both requests start together on the io scheduler, report on
 * the main thread and are tied to the screen's lifecycle through bindLifecycle. Their callbacks
 * call scheduleAdverJump with different delays, so whichever callback runs last decides when the
 * jump happens.
 */
package com.privimex.sweetsdaily.model.account;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.base.App;
import com.privimex.sweetsdaily.base.BaseActivity;
import com.privimex.sweetsdaily.base.BaseContract;
import com.privimex.sweetsdaily.entity.award.TokenInfoBean;
import com.privimex.sweetsdaily.net.ApiClient;
import com.privimex.sweetsdaily.net.api.ApiService;
import com.privimex.sweetsdaily.util.SpUtil;
import com.privimex.sweetsdaily.util.SpUtils;
import com.privimex.sweetsdaily.util.StringUtil;
import com.privimex.sweetsdaily.dateutil.DateUtils;
import com.gyf.barlibrary.ImmersionBar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class GlideActivity extends BaseActivity {

    /**
     * Handle of the pending jump timer; replaced by each scheduleAdverJump call and disposed in
     * onDestroy.
     */
    private Disposable disposable;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_glide;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .reset()
                .statusBarColorTransformEnable(false)
                .transparentStatusBar()
                .statusBarDarkFont(true, 0.20f)
                .navigationBarColor(R.color.color_text_23)
                .init();
        //已有任务栈被带到前台时直接关闭
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // Returning here stops initView before any request or timer starts.
            finish();
            return;
        }
        // The incoming link data is only logged; nothing else in this screen reads it.
        if (getIntent() != null && getIntent().getData() != null) {
            Uri uri = getIntent().getData();
            String uriInfo = "string : " + getIntent().getDataString()
                    + "\nscheme : " + uri.getScheme()
                    + "\nhost : " + uri.getHost()
                    + "\nport : " + uri.getPort()
                    + "\npath : " + uri.getPath()
                    + "\nname : " + uri.getQueryParameter("name")
                    + "\npage : " + uri.getQueryParameter("page");
            Log.d("接收的信息", uriInfo);
        }

        // SYSTEM_DATE is read as a millisecond time with default 0. A missing value (0) clears
        // preferences through SpUtil.clear, and a positive value clears them only when
        // DateUtils.isEarlierDay reports it against the current time.
        long date = (long)SpUtils.getValue(GlideActivity.this,"SYSTEM_DATE",0l);
        if(date>0) {
            if (DateUtils.isEarlierDay(date, System.currentTimeMillis())) {
                SpUtil.clear(GlideActivity.this);
            }
        }else{
            SpUtil.clear(GlideActivity.this);
        }

        // The settings response only stores values and schedules nothing, so with a stored token
        // the 1300 ms timer set below is what moves on.
        ApiClient.getInstance()
                .createService(ApiService.class)
                .getActivitySettings()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindLifecycle())
                .subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            JSONObject jsonObject = new JSONObject(body.string());
                            // Values are saved only when code is 0; optBoolean and optString give
                            // false or an empty string for missing keys.
                            if (jsonObject.optInt("code") == 0) {
                                JSONObject result = jsonObject.optJSONObject("data");
                                SpUtils.putValue(GlideActivity.this, "ACTIVITY_DRAW", result.optBoolean("draw"));
                                SpUtils.putValue(GlideActivity.this, "ACTIVITY_SWITCH", result.optBoolean("switch"));
                                SpUtils.putValue(GlideActivity.this, "ACTIVITY_NAME", result.optString("name"));
                                SpUtils.putValue(GlideActivity.this, "ACTIVITY_LINK", result.optString("link"));
                                SpUtils.putValue(GlideActivity.this, "ACTIVITY_ICON", result.optString("icon"));
                                SpUtils.putValue(GlideActivity.this, "ACTIVITY_HICON", result.optString("h_icon"));
                            }

                        } catch (JSONException e) {
                            // Read and parse failures are only logged, leaving previously stored
                            // values and any pending jump as they were.
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed settings call schedules a 300 ms jump, replacing whatever jump
                        // was pending.
                        scheduleAdverJump(300);
                    }

                    @Override
                    public void onComplete() {

                    }
                });


        String token = (String) SpUtils.getValue(App.getAppContext(), "USER_TOKEN_KEY", "");
        // Without a stored token one is requested with an empty JSON body. The delay then depends
        // on the outcome: 400 ms after saving the new jwt, 500 ms on a non-zero code, 300 ms on
        // error. With a token the jump is simply set for 1300 ms.
        if (!StringUtil.isNotEmpty(token, true)) {
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), "");

            ApiClient.getInstance()
                    .createService(ApiService.class)
                    .loginSecond(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindLifecycle())
                    .subscribe(new DisposableObserver<TokenInfoBean>() {
                        @Override
                        public void onNext(TokenInfoBean bean) {
                            if (bean.getCode() == 0) {
                                // The token is saved before the jump is scheduled, so it is
                                // already stored when the timer fires.
                                SpUtils.putValue(GlideActivity.this, "USER_TOKEN_KEY", bean.getJwt());
                                scheduleAdverJump(400);
                            } else {
                                scheduleAdverJump(500);
                            }
                        }
                        @Override
                        public void onError(Throwable e) {
                            scheduleAdverJump(300);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else {
            scheduleAdverJump(1300);
        }
    }

    /**
     * 定时器
     * 跳转广告
     */
    private void scheduleAdverJump(int time) {
        // time is in milliseconds. The handle is kept so onDestroy can dispose of a pending jump,
        // and each call cancels the jump scheduled before it, so the screen opens the ad once.
        if (disposable != null) {
            disposable.dispose();
        }
        // The timer runs on the io scheduler but delivers on the main thread, where opening an
        // activity and finish take place.
        disposable = Observable.timer(time, TimeUnit.MILLISECONDS, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        String token = (String) SpUtils.getValue(App.getAppContext(), "USER_TOKEN_KEY", "");
                        if (StringUtil.isNotEmpty(token, true)) {
                            openActivity(AdverActivity.class);
                        } else {
                            openActivity(AdverActivity.class);
                        }
                        // finish removes the launch screen once AdverActivity has been opened.
                        finish();
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        openActivity(AdverActivity.class);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A handle that is already disposed is left alone.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected BaseContract.Presenter createPresenter() {
        // No presenter; the requests are made directly through ApiClient.
        return null;
    }
}
