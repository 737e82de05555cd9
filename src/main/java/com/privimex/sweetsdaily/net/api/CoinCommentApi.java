/*
 * Retrofit endpoints for coin-forum elite articles: list, comments and detail reads, plus posts
 * for like or collect, commenting, replying and liking comments. The reads share their bean types
 * with HotspotApi. The writes return a raw ResponseBody, so callers parse any result themselves.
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
 * The comment query takes both id and cid, so id 7 with cid 3 requests
 * news/coincomment/comment?id=7&cid=3. Retrofit leaves out a query parameter whose value is null.
 * Request bodies come fully built from the caller.
 */
public interface CoinCommentApi {

    /**
     * 币坛菁英列表
     */
    @GET("news/coincomment")
    Observable<HotNewsBaseBean> getCoinComment(@Query("id") String id);

    /**
     * 币坛菁英评论
     */
    @GET("news/coincomment/comment")
    Observable<HotNewCommentBean> getCoinCommentComments(@Query("id") String id,
                                                  @Query("cid") String cid);

    /**
     * 操作收藏 点赞
     */
    @POST("news/coincomment/operate")
    Observable<ResponseBody> operateCoinComment(@Body RequestBody body);

    /**
     * 币坛菁英详情
     */
    @GET("news/coincomment/dt")
    Observable<HotNewDetailBean> getCoinCommentDetail(@Query("id") String id);

    /**
     * 币坛菁英评论文章
     */
    @POST("news/coincomment/addcomment")
    Observable<ResponseBody> addCoinComment(@Body RequestBody body);


    /**
     * 币坛菁英 评论回复
     */
    @POST("news/coincomment/reply")
    Observable<ResponseBody> replyCoinComment(@Body RequestBody body);


    /**
     * 币坛菁英  评论点赞
     */
    @POST("news/coincomment/likecomment")
    Observable<ResponseBody> likeCoinComment(@Body RequestBody body);
}
