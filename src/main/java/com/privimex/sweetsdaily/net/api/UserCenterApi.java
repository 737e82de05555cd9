/*
 * Retrofit endpoints for the user center: follow status and toggling it, carousel images, headline
 * collection and history (read, add, delete), the about text, feedback, interaction settings,
 * marking messages read, and a body-based award detail. Typed methods return Gson beans, and the
 * others return a raw ResponseBody.
 */
package com.privimex.sweetsdaily.net.api;

import com.privimex.sweetsdaily.entity.BaseResult;
import com.privimex.sweetsdaily.entity.award.MyCarouseBean;
import com.privimex.sweetsdaily.entity.award.PersionRelationBean;
import com.privimex.sweetsdaily.entity.award.TGInfoBean;
import com.privimex.sweetsdaily.entity.setting.BaseNewsBean;
import com.privimex.sweetsdaily.entity.setting.CommentMessageBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * relation is read with GET and changed with POST on the same path. Headline history is read with
 * GET on news/headline/history, added with POST on that path, and removed through its delete
 * subpath. The two interaction-setting methods use different paths, setting/interact and
 * news/setting/interact, and only the second takes an id.
 */
public interface UserCenterApi {

    /**
     * 用户是否已关注
     *
     * @return 文本
     */
    @GET("relation")
    Observable<PersionRelationBean> getRelation();

    /**
     * 取消关注或者关注
     */
    @POST("relation")
    Observable<ResponseBody> updateRelation(@Body RequestBody rb);

    /**
     * 获取用户轮播图数据
     *
     * @return rx对象
     */
    @GET("ad/carousel")
    Observable<MyCarouseBean> getCarousel();

    /**
     * 我的收藏
     */
    @GET("news/headline/collection")
    Observable<BaseNewsBean> getHeadlineCollection(@Query("id") String id);

    /**
     * 我的历史记录
     */
    @GET("news/headline/history")
    Observable<ResponseBody> getHeadlineHistory(@Query("id") String id);

    /**
     * Sends a request body with POST to award/award/dt, the same path AwardApi reads with GET and
     * a page query, and parses the reply as TGInfoBean.
     */
    @POST("award/award/dt")
    Observable<TGInfoBean> getAwardDetail(@Body RequestBody body);

    /**
     * 添加历史记录
     */
    @POST("news/headline/history")
    Observable<BaseResult> addHeadlineHistory(@Body RequestBody body);

    /**
     * 设置关于用户
     */
    @GET("settings/about")
    Observable<ResponseBody> getAboutSettings();

    /**
     * 用户反馈
     */
    @POST("user/feedback")
    Observable<ResponseBody> sendFeedback(@Body RequestBody body);

    /**
     * 查询用户互动相关设置
     */
    @GET("setting/interact")
    Observable<ResponseBody> queryInteractSetting();

    /**
     * 查询用户互动相关设置
     */
    @GET("news/setting/interact")
    Observable<CommentMessageBean> getInteractSettings(@Query("id") String id);

    /**
     * 标记消息已读
     */
    @POST("user/message/read")
    Observable<ResponseBody> readMessage(@Body RequestBody body);

    /**
     * 删除历史记录
     */
    @POST("news/headline/history/delete")
    Observable<BaseResult> deleteHistoryNews(@Body RequestBody body);


}
