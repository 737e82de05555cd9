/*
 * Declares Retrofit endpoints for startup ads, login and logout, avatar upload, activity settings,
 * device token upload, SMS codes and profile edits. Each method returns an RxJava2 Observable that
 * sends the request, relative to the base URL, when it is subscribed. Typed results are parsed by
 * Gson, while ResponseBody methods hand back the raw body for the caller to read.
 */
package com.privimex.sweetsdaily.net.api;

import com.privimex.sweetsdaily.entity.award.AdvertisingBean;
import com.privimex.sweetsdaily.entity.award.TokenInfoBean;

import io.reactivex.Observable;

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

/**
 * Both login methods declare the same POST path and carry the url_name user header.
 * HeaderInterceptor removes that header before sending and points the request at the base URL's
 * scheme, host and port. Untagged calls take the interceptor's other branch instead.
 */
public interface ApiService {

    /***
     * 获取开屏广告
     */
    @GET("ad/startup")
    Observable<AdvertisingBean> getStartupAd();

    /**
     * 发起上传头像请求
     */
    @Multipart
    @POST("user/avatar")
    Observable<ResponseBody> uploadAvatar(@Part List<MultipartBody.Part> parts);

    /**
     * 用户登录
     */
    @Headers({"url_name:user"})
    @POST("user/login")
    Observable<TokenInfoBean> login(@Body RequestBody body);

    /***
     * 获取活动配置信息
     */
    @GET("settings/activity")
    Observable<ResponseBody> getActivitySettings();

    /**
     * 登录
     */
    @Headers({"url_name:user"})
    @POST("user/login")
    Observable<TokenInfoBean> loginSecond(@Body RequestBody body);

    /***
     * 用户上传推送设备token
     */
    @POST("user/device_token")
    Observable<TokenInfoBean> uploadDeviceToken(@Body RequestBody body);

    /***
     * 修改用户 名称
     */
    @PATCH("user/username")
    Observable<TokenInfoBean> updateUsername(@Body RequestBody body);

    /***
     * 修改用户手机号
     */
    @PATCH("user/cellphone")
    Observable<TokenInfoBean> updateCellphone(@Body RequestBody body);

    /***
     * 发送短信验证码
     */
    @POST("user/sms_code")
    Observable<TokenInfoBean> sendSmsCode(@Body RequestBody body);

    /***
     * 退出登录，返回游客token
     */
    @POST("user/logout")
    Observable<TokenInfoBean> logout(@Body RequestBody body);
}
