/*
 * Drives the settings screen: it shows the stored user name, the cache size and the notification
 * permission state, and routes each row click to another screen, a cache clear, an update check or
 * a logout. Whether the user is logged in is read from stored preferences. initData uses the
 * USER_NAME_KEY value to show or hide the logout button, and onResume rereads it so the nickname
 * stays current. Each update check builds a new config and builder, using the AppUpdater made in
 * initData as the download callback, so initData must run before a check. Logout posts an empty
 * JSON body; on a reply code of 0 it clears the stored profile keys, stores the returned token and
 * broadcasts a CheckedEntity(true) event.
 */
package com.privimex.sweetsdaily.model.mine.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cc.library.SmartDialog;
import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.entity2.CheckedEntity;
import com.privimex.sweetsdaily.listener.ActionCallback;
import com.privimex.sweetsdaily.base.BaseActivity;
import com.privimex.sweetsdaily.base.BaseContract;
import com.privimex.sweetsdaily.util.SpUtils;
import com.privimex.sweetsdaily.util.CacheUtils;
import com.privimex.sweetsdaily.util.StringUtil;
import com.privimex.sweetsdaily.util.ToastUtil;
import com.privimex.sweetsdaily.entity.award.TokenInfoBean;
import com.privimex.sweetsdaily.model.WebActivity;
import com.privimex.sweetsdaily.model.account.LoginMobileActivity;
import com.privimex.sweetsdaily.net.ApiClient;
import com.privimex.sweetsdaily.net.api.ApiService;
import com.privimex.sweetsdaily.update.NotificationInstallCreator;
import com.privimex.sweetsdaily.update.NotificationUpdateCreator;
import com.privimex.sweetsdaily.update.NotificationDownloadCreator;
import com.privimex.sweetsdaily.update.OkHttpDownloader;
import com.privimex.sweetsdaily.update.SilentUpdateStrategy;
import com.privimex.sweetsdaily.update.UpdateDialogCreator;
import com.privimex.sweetsdaily.update.AppUpdater;
import com.privimex.sweetsdaily.widgets.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.lzh.framework.updatepluginlib.base.CheckCallback;
import org.lzh.framework.updatepluginlib.base.UpdateParser;
import org.lzh.framework.updatepluginlib.model.Update;
import org.lzh.framework.updatepluginlib.UpdateBuilder;
import org.lzh.framework.updatepluginlib.UpdateConfig;

/**
 * Has no presenter; every handler works directly against SpUtils, CacheUtils and ApiClient.
 */
public class SettingActivity extends BaseActivity {

    @BindView(R.id.tv_nickname)
    TextView textViewNickName;
    @BindView(R.id.tv_cache)
    TextView textViewCache;
    @BindView(R.id.btn_login_out)
    TextView loginOut;
    @BindView(R.id.iv_switch_notification)
    ImageView imageViewNitification;
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    /**
     * Created in initData and handed to each UpdateBuilder as its download callback; it is null
     * until initData has run.
     */
    AppUpdater updater;
    private SmartDialog smartDialog = null;

    @Override
    protected BaseContract.Presenter createPresenter() {
        // Returning null leaves this screen without a presenter, so the logout request below goes
        // straight through ApiClient.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }


    @Override
    protected void initView() {
        titleBar.setOnBackListener(view -> finish());

    }

    @Override
    protected void initData() {
        // The cache size is measured once here; after that only the clear-cache callbacks change
        // this label.
        textViewCache.setText(CacheUtils.getTotalCacheSize(this));
        // A non-empty stored user name counts as logged in for the logout button, while the row
        // handlers ask SpUtils.isLoggedIn instead.
        if (StringUtil.isNotEmpty(SpUtils.getValue(this, "USER_NAME_KEY", ""), true)) {
            loginOut.setVisibility(View.VISIBLE);
        } else loginOut.setVisibility(View.GONE);
        updater = new AppUpdater(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereading the name on every resume makes a nickname changed in EditNickActivity show on
        // return; after logout the key is gone and the empty default is shown.
        textViewNickName.setText((String) SpUtils.getValue(this, "USER_NAME_KEY", ""));
        // The switch image only mirrors the system permission. It is refreshed here because
        // tapping it sends the user to system settings, and any change shows when they come back.
        if (com.code.qjl.qlibrary.util.NotificationUtil.isEnabled(this))
            imageViewNitification.setSelected(true);
        else
            imageViewNitification.setSelected(false);
    }

    @OnClick({R.id.ll_nickname, R.id.ll_my_message, R.id.ll_history, R.id.ll_collect,
            R.id.iv_switch_notification, R.id.ll_join_group, R.id.ll_fee_back, R.id.ll_apk_update,
            R.id.ll_about, R.id.ll_clear_cache, R.id.btn_login_out})
    public void onClick(View view) {
        // Request codes 16 and 17 used below are the ones onActivityResult checks for its toasts.
        switch (view.getId()) {
            case R.id.ll_nickname:
                // When not logged in, the login screen opens and the method returns, so the edit
                // screen is not started.
                if (!SpUtils.isLoggedIn(this)) {
                    startActivity(new Intent(SettingActivity.this, LoginMobileActivity.class));
                    return;
                }
                Intent editIntent = new Intent(this, EditNickActivity.class);
                // A RESULT_OK for code 16 makes onActivityResult show the success toast.
                startActivityForResult(editIntent, 16);
                break;
            case R.id.ll_my_message:
                if (!SpUtils.isLoggedIn(this)) {
                    startActivity(new Intent(SettingActivity.this, LoginMobileActivity.class));
                    return;
                }
                openActivity(MessageListActivity.class);
                break;
            case R.id.ll_history:
                // History and favourites open without the login check used for the two rows above.
                openActivity(HistoryNewsActivity.class);
                break;
            case R.id.ll_collect:
                openActivity(CollectNewsActivity.class);
                break;
            case R.id.iv_switch_notification:
                com.code.qjl.qlibrary.util.NotificationUtil.openSettings(this);
                break;
            case R.id.ll_clear_cache:
                // On confirm the label is set straight to 0B instead of being measured again; on
                // cancel the size is read again.
                CacheUtils.clearAllCache(this, new ActionCallback() {
                    @Override
                    public void onConfirm() {
                        textViewCache.setText("0B");
                    }

                    @Override
                    public void onCancel() {
                        textViewCache.setText(CacheUtils.getTotalCacheSize(SettingActivity.this));
                    }
                });
                break;
            case R.id.ll_join_group:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("PATH", "https://activity.portal.example/explain/association");
                startActivity(intent);
                break;
            case R.id.ll_fee_back:
                Intent feeBackIntent = new Intent(SettingActivity.this, FeeBackActivity.class);
                startActivityForResult(feeBackIntent, 17);
                break;
            case R.id.ll_apk_update:
                // A new builder is made on every click, so each check gets fresh callbacks and
                // notifiers.
                UpdateBuilder updatePlugin = createUpdater();
                updatePlugin.check();
                break;
            case R.id.ll_about:
                openActivity(AboutUsActivity.class);
                break;

            case R.id.btn_login_out:

                // The logout request is sent only after the user confirms in this dialog; the
                // negative button just dismisses it.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示");
                builder.setMessage("确定要退出当前帐号？");
                builder.setIcon(R.mipmap.logo_logo);
                builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 退出帐号
                        RequestBody body =
                                RequestBody.create(MediaType.parse("application/json"), "");
                        // The request is subscribed on the io scheduler, results arrive on the
                        // main thread, and bindLifecycle ties the subscription to this activity.
                        ApiClient.getInstance().createService(ApiService.class).logout(body)
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .compose(bindLifecycle()).subscribe(new DisposableObserver<TokenInfoBean>() {
                            @Override
                            public void onNext(TokenInfoBean o) {
                                onTokenReceived(o);
                            }

                            public void onTokenReceived(TokenInfoBean tokenInfoBean) {
                                // Any code other than 0 takes no branch here, so no local state
                                // changes and the dialog is not dismissed.
                                if (tokenInfoBean.getCode() == 0) {
                                    ToastUtil.showToast(SettingActivity.this, "用户已退出！");
                                    SpUtils.removeValue(SettingActivity.this, "USER_NAME_KEY");
                                    SpUtils.removeValue(SettingActivity.this, "USER_INVITE_CODE");
                                    SpUtils.removeValue(SettingActivity.this, "USER_HEAD_KEY");
                                    SpUtils.removeValue(SettingActivity.this, "USER_BIND_PHONE_KEY");
                                    // The token returned by logout replaces the stored token
                                    // rather than the key being removed.
                                    SpUtils.putValue(SettingActivity.this, "USER_TOKEN_KEY", tokenInfoBean.getJwt());
                                    // The same CheckedEntity(true) event is posted by
                                    // SignInActivity after a successful sign-in.
                                    EventBus.getDefault().post(new CheckedEntity(true));
                                    loginOut.setVisibility(View.GONE);
                                    dialog.dismiss();
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // Any error from the request or the parsing lands here; the stored
                                // user data is left untouched.
                                ToastUtil.showToast(SettingActivity.this, "用户退出失败，请检查网络！");
                                dialog.dismiss();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();

                break;

        }
    }

    private UpdateConfig createUpdateChecker() {
        // Version info is fetched from settings/version under the API base URL.
        return UpdateConfig.createConfig().setUrl(ApiClient.getBaseUrl() + "settings/version")
                .setUpdateParser(new UpdateParser() {
                    @Override
                    public Update parse(String json) throws JSONException {
                        JSONObject jsObj = new JSONObject(json);
                        Update info = new Update();
                        // When code is not 0, an Update with none of these fields set is returned.
                        // A missing data object makes getJSONObject throw JSONException, which
                        // parse declares.
                        if (jsObj.optInt("code") == 0) {
                            JSONObject data = jsObj.getJSONObject("data");
                            info.setUpdateUrl(data.optString("link"));
                            info.setVersionCode(data.optInt("version"));
                            info.setVersionName(data.optString("name"));
                            info.setUpdateContent(data.optString("content"));
                            // This parser never marks an update as forced or ignorable.
                            info.setForced(false);
                            info.setIgnore(false);
                        }
                        return info;
                    }
                });
    }

    @NonNull
    private UpdateBuilder createUpdater() {
        // The builder checks against the config from createUpdateChecker.
        UpdateBuilder plugin = UpdateBuilder.create(createUpdateChecker());

        plugin.setDownloadCallback(updater);

        // Only noUpdate acts, with a toast. The other outcomes are left to the notifiers and the
        // strategy set below.
        plugin.setCheckCallback(new CheckCallback() {
            @Override
            public void onCheckStart() {

            }

            @Override
            public void noUpdate() {
                ToastUtil.showToast(SettingActivity.this, "已经是最新版本...");
            }

            @Override
            public void onUserCancel() {

            }

            @Override
            public void hasUpdate(Update updateInfo) {

            }

            @Override
            public void onCheckError(Throwable e) {

            }

            @Override
            public void onCheckIgnore(Update update) {

            }
        });

        plugin.setCheckNotifier(new NotificationUpdateCreator());

        plugin.setInstallNotifier(new NotificationInstallCreator());

        // This is the second setCheckNotifier call on the builder, this time with the dialog
        // creator.
        plugin.setCheckNotifier(new UpdateDialogCreator());

        plugin.setUpdateStrategy(new SilentUpdateStrategy());

        plugin.setDownloadNotifier(new NotificationDownloadCreator());

        // The download worker is given as a class, not an instance.
        plugin.setDownloadWorker(OkHttpDownloader.class);

        return plugin;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A toast appears only when the matching request returns RESULT_OK; cancelled screens are
        // silent.
        if (requestCode == 16 && RESULT_OK == resultCode)
            showToast("修改成功");
        if (requestCode == 17 && RESULT_OK == resultCode)
            showToast("反馈成功，非常感谢您的意见");
    }

}
