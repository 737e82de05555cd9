/*
 * Fetches the about-page settings as a raw JSON body on an IO thread and handles it on the main
 * thread. On code 0 it loads the logo, made absolute against the API base when needed, and renders
 * the content as HTML. Login-related codes or messages post FlagEntity(true) on EventBus unless a
 * LoginMobileActivity is already open. Any other server answer is toasted. The title bar's back
 * button only finishes the screen.
 */
package com.privimex.sweetsdaily.model.mine.ui;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.entity2.FlagEntity;
import com.privimex.sweetsdaily.base.App;
import com.privimex.sweetsdaily.base.BaseActivity;
import com.privimex.sweetsdaily.base.BaseContract;
import com.privimex.sweetsdaily.model.account.LoginMobileActivity;
import com.privimex.sweetsdaily.net.ApiClient;
import com.privimex.sweetsdaily.net.api.UserCenterApi;
import com.privimex.sweetsdaily.util.ImageLoader;
import com.privimex.sweetsdaily.util.StringUtil;
import com.privimex.sweetsdaily.util.ToastUtil;
import com.privimex.sweetsdaily.widgets.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the about-page logo and HTML text. The request goes straight to UserCenterApi from initData
 * rather than through a presenter.
 */
public class AboutUsActivity extends BaseActivity {
    @BindView(R.id.tb_about)
    TitleBar titleBar;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_about_content)
    TextView tvContent;

    @Override
    protected BaseContract.Presenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        titleBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // The chain subscribes on Schedulers.io and observes on the main thread, so onNext may
        // touch the views. bindLifecycle() is composed in before subscribing.
        ApiClient.getInstance().createService(UserCenterApi.class).getAboutSettings()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindLifecycle())
                .subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(ResponseBody o) {
                        handleResponse(o);
                    }

                    // Parses the whole body as one JSON object and branches on its integer code,
                    // with the message text as a fallback for the login cases. Read or parse
                    // failures are only printed, so the screen keeps what it showed.
                    public void handleResponse(ResponseBody body) {
                        try {
                            // string() reads the body to its end, so it can be consumed only once;
                            // a read failure lands in the IOException branch, and a missing or
                            // non-numeric code makes getInt throw into the JSONException branch.
                            JSONObject jsonObject = new JSONObject(body.string());
                            int code = jsonObject.getInt("code");
                            if (code == 0) {
                                JSONObject data = jsonObject.optJSONObject("data");
                                if (data != null) {
                                    // optString gives an empty string for a missing key, so a
                                    // missing logo becomes the API base alone after the check
                                    // below.
                                    String logoUrl = data.optString("logo");
                                    String htmlContent = data.optString("content");
                                    // Any logo value with no "http" anywhere in it is treated as
                                    // relative and gets the API base put in front, e.g.
                                    // "img/logo.png" becomes base + "img/logo.png".
                                    if (logoUrl.indexOf("http") == -1) {
                                        logoUrl = ApiClient.getBaseUrl() + logoUrl;
                                    }
                                    ImageLoader.loadImage(AboutUsActivity.this, ivLogo, logoUrl);
                                    if (StringUtil.isNotEmpty(htmlContent, true)) {
                                        tvContent.setText(Html.fromHtml(htmlContent));
                                    }
                                }
                            } else if (code == 2 || jsonObject.getString("msg").equalsIgnoreCase("user not logged in")) {
                                // Reached for code 2 or a message equal, ignoring case, to this
                                // English text. When code is not 2, getString throws on a missing
                                // msg and the JSONException branch catches it, with no toast. The
                                // flag is posted only while findActivity finds no
                                // LoginMobileActivity, so a second one is not sent while the login
                                // screen is open.
                                if (App.findActivity(LoginMobileActivity.class) == null) {
                                    EventBus.getDefault().post(new FlagEntity(true));
                                }
                            } else if (code == 4 || new String(jsonObject.getString("msg").getBytes("UTF-8"), "UTF-8").equalsIgnoreCase("用户不存在")) {
                                // Code 4, or a message equal to this fixed text, takes the same
                                // path as the case above.
                                if (App.findActivity(LoginMobileActivity.class) == null) {
                                    EventBus.getDefault().post(new FlagEntity(true));
                                }
                            } else if ((new String(jsonObject.getString("msg").getBytes("UTF-8"), "UTF-8").contains("未登录"))) {
                                // Any other message that contains this fixed text also posts the
                                // flag.
                                if (App.findActivity(LoginMobileActivity.class) == null) {
                                    EventBus.getDefault().post(new FlagEntity(true));
                                }
                            } else {
                                // msg is known to exist here, since the checks above already read
                                // it with getString.
                                ToastUtil.showToast(AboutUsActivity.this, jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or conversion errors show the throwable's message as a toast.
                        ToastUtil.showToast(AboutUsActivity.this, e.getMessage());
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }
}
