/*
 * Backs the profile screen with three independent requests: uploading an avatar file, loading
 * carousel notices and loading award details for a given type. Each method builds its own service
 * from ApiClient, hands the call to requestData and routes results to MineFragment. No method
 * reads state left by another.
 */
package com.privimex.sweetsdaily.model.mine.presenter;

import com.privimex.sweetsdaily.base.BasePresenter;
import com.privimex.sweetsdaily.entity.award.MyCarouseBean;
import com.privimex.sweetsdaily.entity.award.TGInfoBean;
import com.privimex.sweetsdaily.model.mine.ui.MineFragment;
import com.privimex.sweetsdaily.net.ApiClient;
import com.privimex.sweetsdaily.net.ResultCallback;
import com.privimex.sweetsdaily.net.api.ApiService;
import com.privimex.sweetsdaily.net.api.UserCenterApi;
import com.privimex.sweetsdaily.util.StringUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MinePresenter extends BasePresenter<MineFragment> {

    public MinePresenter(MineFragment fragment) {
        attachView(fragment);
    }

    /**
     * 上传头像
     */
    public void uploadAvatar(File avatar) {
        // The file becomes a form part named content, with the file's own name as the filename.
        RequestBody pic = RequestBody.create(MediaType.parse("multipart/form-data"), avatar);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("content", avatar.getName(), pic);
        MultipartBody body = builder.build();
        // Only the parts list, here the single content part, is passed to uploadAvatar, not the
        // built body.
        List<MultipartBody.Part> parts = body.parts();
        ApiService api = ApiClient.getInstance().createService(ApiService.class);
        requestData(api.uploadAvatar(parts), new ResultCallback<ResponseBody>() {
            @Override
            public void onJsonSuccess(JSONObject jo) {
                /**
                 * {
                 * code: 0,
                 * msg:'',
                 * avatar:xxx,
                 * }
                 */
                JsonParser parser = new JsonParser();
                // On code 0, the new address is read from the top level of the reply, next to
                // code, not from a data object. Every other outcome, including transport failures
                // and errors, ends in dismissProgress with a text.
                JsonObject result = (JsonObject) parser.parse(jo.toString());
                if (result != null) {
                    int code = result.get("code").getAsInt();
                    if (code == 0) {
                        //更新头像地址
                        String url = result.get("avatar").getAsString();
                        view.updateHeadAvatar(url);
                    } else {
                        view.dismissProgress(result.get("msg").getAsString());
                    }
                } else {
                    view.dismissProgress("头像更换失败");
                }
            }

            @Override
            public void onSuccess(ResponseBody response) {

            }

            @Override
            public void onFailure(int code, String msg) {
                view.dismissProgress(msg);
            }

            @Override
            public void onError(Throwable t) {
                view.dismissProgress(t.getMessage());
            }
        });
    }

    /**
     * 加载轮播公告
     */
    public void loadCarousel() {
        UserCenterApi service = ApiClient.getInstance().createService(UserCenterApi.class);
        // Both failure paths use dismissProgress, the same call the avatar upload uses.
        requestData(service.getCarousel(), new ResultCallback<MyCarouseBean>() {

            @Override
            public void onSuccess(MyCarouseBean response) {
                // The carousel is updated only when StringUtil.isNotEmpty(msg, true) returns
                // false. Otherwise the response causes no view call.
                if (!StringUtil.isNotEmpty(response.getMsg(), true)) {
                    view.updateCarousel(response.getData());
                }
            }

            @Override
            public void onJsonSuccess(JSONObject jo) {

            }

            @Override
            public void onFailure(int code, String msg) {
                view.dismissProgress(msg);
            }

            @Override
            public void onError(Throwable t) {
                view.dismissProgress(t.getMessage());
            }
        });
    }

    /**
     * 获取奖励信息
     */
    public void loadTgInfo(String type) {
        // type is sent unchanged as the only body field; for example, type "sign" gives a body
        // holding only type "sign".
        JSONObject jo = new JSONObject();
        try {
            jo.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jo.toString());
        UserCenterApi service = ApiClient.getInstance().createService(UserCenterApi.class);
        requestData(service.getAwardDetail(body), new ResultCallback<TGInfoBean>() {

            @Override
            public void onSuccess(TGInfoBean response) {
                // The typed reply is checked for code 0 here. Only then does its data reach
                // updateAwardInfo; otherwise the reply's msg is shown as a toast.
                if (response.getCode() == 0) {
                    view.updateAwardInfo(response.getData());
                } else {
                    view.showToast(response.getMsg());
                }
            }

            @Override
            public void onJsonSuccess(JSONObject jo) {

            }

            @Override
            public void onFailure(int code, String msg) {
                // Server failures and thrown errors are both shown as toasts, not through
                // dismissProgress as in the other two methods.
                view.showToast(msg);
            }

            @Override
            public void onError(Throwable t) {
                view.showToast(t.getMessage());
            }
        });
    }
}
