package com.privimex.sweetsdaily.net.api;

import com.privimex.sweetsdaily.entity.award.AdvertisingBean;
import com.privimex.sweetsdaily.entity.award.TokenInfoBean;

import io.reactivex.e_2;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiService {

    /***
     * 获取开屏广告
     */
    @GET("ad/startup")
    e_2<AdvertisingBean> getStartupAd();

    /**
     * 发起上传头像请求
     */
    @Multipart
    @POST("user/avatar")
    e_2<ResponseBody> uploadAvatar(@Part List<MultipartBody.Part> parts);

    /**
     * 用户登录
     */
    @Headers({"url_name:user"})
    @POST("user/login")
    e_2<TokenInfoBean> login(@Body RequestBody body);

    /***
     * 获取活动配置信息
     */
    @GET("settings/activity")
    e_2<ResponseBody> getActivitySettings();

    /**
     * 登录
     */
    @Headers({"url_name:user"})
    @POST("user/login")
    e_2<TokenInfoBean> loginSecond(@Body RequestBody body);

    /***
     * 用户上传推送设备token
     */
    @POST("user/device_token")
    e_2<TokenInfoBean> uploadDeviceToken(@Body RequestBody body);

    /***
     * 修改用户 名称
     */
    @PATCH("user/username")
    e_2<TokenInfoBean> updateUsername(@Body RequestBody body);

    /***
     * 修改用户手机号
     */
    @PATCH("user/cellphone")
    e_2<TokenInfoBean> updateCellphone(@Body RequestBody body);
}
