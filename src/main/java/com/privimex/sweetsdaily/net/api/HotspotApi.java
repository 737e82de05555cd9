/*
 * Retrofit endpoints for hotspot news: list, comments and detail reads, plus posts for like or
 * collect, commenting, replying and liking comments. Reads return Gson-parsed beans shared with
 * CoinCommentApi, and writes return a raw ResponseBody.
 */
package com.privimex.sweetsdaily.net.api;

import com.privimex.sweetsdaily.entity.news.headline.HotNewCommentBean;
import com.privimex.sweetsdaily.entity.news.headline.HotNewDetailBean;
import com.privimex.sweetsdaily.entity.news.headline.HotNewsBaseBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Each path starts with news/hotspot. getHotspotComments sends id and cid together, so id 5 with
 * cid 2 requests news/hotspot/comment?id=5&cid=2. A null query value is dropped from the URL.
 */
public interface HotspotApi {

    /**
     * 热点资讯
     */
    @GET("news/hotspot")
    Observable<HotNewsBaseBean> getHotspot(@Query("id") String id);

    /**
     * 热点资讯评论
     */
    @GET("news/hotspot/comment")
    Observable<HotNewCommentBean> getHotspotComments(@Query("id") String id,
                                              @Query("cid") String cid);

    /**
     * 操作收藏 点赞
     */
    @POST("news/hotspot/operate")
    Observable<ResponseBody> operateHotspot(@Body RequestBody body);

    /**
     * 热点资讯详情
     */
    @GET("news/hotspot/dt")
    Observable<HotNewDetailBean> getHotspotDetail(@Query("id") String id);

    /**
     * 热点资讯评论文章
     */
    @POST("news/hotspot/addcomment")
    Observable<ResponseBody> addHotspotComment(@Body RequestBody body);

    /**
     * 热点资讯 评论回复
     */
    @POST("news/hotspot/reply")
    Observable<ResponseBody> replyHotspot(@Body RequestBody body);

    /**
     * 热点资讯  评论点赞
     */
    @POST("news/hotspot/likecomment")
    Observable<ResponseBody> likeHotspotComment(@Body RequestBody body);
}
