package com.privimex.sweetsdaily.net.api;

import com.privimex.sweetsdaily.entity.BaseResult;
import com.privimex.sweetsdaily.entity.award.MyCarouseBean;
import com.privimex.sweetsdaily.entity.award.PersionRelationBean;
import com.privimex.sweetsdaily.entity.award.TGInfoBean;
import com.privimex.sweetsdaily.entity.setting.BaseNewsBean;
import com.privimex.sweetsdaily.entity.setting.CommentMessageBean;

import io.reactivex.e_2;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserCenterApi {

    /**
     * 用户是否已关注
     *
     * @return 文本
     */
    @GET("relation")
    e_2<PersionRelationBean> getRelation();

    /**
     * 取消关注或者关注
     */
    @POST("relation")
    e_2<ResponseBody> updateRelation(@Body RequestBody rb);

    /**
     * 获取用户轮播图数据
     *
     * @return rx对象
     */
    @GET("ad/carousel")
    e_2<MyCarouseBean> getCarousel();

    /**
     * 我的收藏
     */
    @GET("news/headline/collection")
    e_2<BaseNewsBean> getHeadlineCollection(@Query("id") String id);

    /**
     * 我的历史记录
     */
    @GET("news/headline/history")
    e_2<ResponseBody> getHeadlineHistory(@Query("id") String id);

    @POST("award/award/dt")
    e_2<TGInfoBean> getAwardDetail(@Body RequestBody body);

    /**
     * 添加历史记录
     */
    @POST("news/headline/history")
    e_2<BaseResult> addHeadlineHistory(@Body RequestBody body);

    /**
     * 设置关于用户
     */
    @GET("settings/about")
    e_2<ResponseBody> getAboutSettings();

    /**
     * 用户反馈
     */
    @POST("user/feedback")
    e_2<ResponseBody> sendFeedback(@Body RequestBody body);

    /**
     * 查询用户互动相关设置
     */
    @GET("setting/interact")
    e_2<ResponseBody> queryInteractSetting(@Body RequestBody body);

    /**
     * 查询用户互动相关设置
     */
    @GET("news/setting/interact")
    e_2<CommentMessageBean> getInteractSettings(@Query("id") String id);


}
