/*
 * Lets the user change their nickname. initData fills the field with the name stored under
 * USER_NAME_KEY. The title bar's back action checks the edit and, after a confirm dialog, sends
 * the new name to ApiService.updateUsername. On success the returned username is stored under the
 * same key, a CheckedEntity(true) is posted on the EventBus and the screen closes. The right
 * title-bar action closes without saving.
 */
package com.privimex.sweetsdaily.model.mine.ui;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import butterknife.BindView;

import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.base.BaseActivity;
import com.privimex.sweetsdaily.base.BaseContract;
import com.privimex.sweetsdaily.entity.award.TokenInfoBean;
import com.privimex.sweetsdaily.entity2.CheckedEntity;
import com.privimex.sweetsdaily.net.ApiClient;
import com.privimex.sweetsdaily.net.api.ApiService;
import com.privimex.sweetsdaily.util.SpUtils;
import com.privimex.sweetsdaily.util.ToastUtil;
import com.privimex.sweetsdaily.widgets.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class EditNickActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.editText)
    EditText editTextName;
    /**
     * Holds the stored name loaded in initData, and an edit equal to it counts as unchanged and
     * sends nothing.
     */
    String originalNick = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_nickname;
    }

    @Override
    protected BaseContract.Presenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        // Back is the save path, so leaving through the title bar's back with a changed name first
        // asks for confirmation.
        titleBar.setOnBackListener(v -> confirmNicknameChange());
        titleBar.setOnRightListener(v -> finish());
    }

    private void confirmNicknameChange() {
        String name = editTextName.getText().toString();
        // Empty input, or a name equal to the stored one, exits with no request.
        if (name.length() == 0) {
            finish();
            return;
        }

        if (name.equals(originalNick)) {
            finish();
            return;
        }

        // Confirming sends the request and leaves the screen open until a success reply closes it.
        // Cancelling closes without sending.
        AlertDialog.Builder bd = new AlertDialog.Builder(this);
        bd.setTitle("提示");
        bd.setMessage("确定修改昵称？");
        bd.setIcon(R.mipmap.logo_logo);
        bd.setPositiveButton("修改", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                updateNickname(name);
                dialog.dismiss();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        bd.create().show();
    }

    public void updateNickname(String name) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody strBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // The request runs on the io scheduler, and its result is delivered on the main thread,
        // where the toasts and finish are called.
        ApiClient.getInstance().createService(ApiService.class).updateUsername(strBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<TokenInfoBean>() {
                    @Override
                    public void onNext(TokenInfoBean tokenInfoBean) {
                        handleTokenInfo(tokenInfoBean);
                    }

                    public void handleTokenInfo(TokenInfoBean tokenInfoBean) {
                        // Only code 0 counts as success. Any other code shows the server's msg and
                        // keeps the screen open so the name can be edited again.
                        if (tokenInfoBean.getCode() == 0) {
                            // The username from the reply is stored, not the typed text, so the
                            // next initData shows what the server returned.
                            SpUtils.putValue(EditNickActivity.this, "USER_NAME_KEY", tokenInfoBean.getUsername());
                            ToastUtil.showToast(EditNickActivity.this, "昵称修改成功！");
                            EventBus.getDefault().post(new CheckedEntity(true));
                            finish();
                        } else {
                            ToastUtil.showToast(EditNickActivity.this, tokenInfoBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing failures show the throwable's message and leave the
                        // screen open.
                        ToastUtil.showToast(EditNickActivity.this,e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }


    @Override
    protected void initData() {
        // With nothing stored the default is empty, and then an empty field exits on back without
        // a request.
        originalNick = (String) SpUtils.getValue(this, "USER_NAME_KEY", "");
        editTextName.setText(originalNick);
    }
}
