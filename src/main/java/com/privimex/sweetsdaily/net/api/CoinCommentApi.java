package com.privimex.sweetsdaily.net.api;

import com.privimex.sweetsdaily.entity.news.headline.HotNewCommentBean;
import com.privimex.sweetsdaily.entity.news.headline.HotNewDetailBean;
import com.privimex.sweetsdaily.entity.news.headline.HotNewsBaseBean;

import io.reactivex.e_2;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CoinCommentApi {

    /**
     * 币坛菁英列表
     */
    @GET("news/coincomment")
    e_2<HotNewsBaseBean> getCoinComment(@Query("id") String id);

    /**
     * 币坛菁英评论
     */
    @GET("news/coincomment/comment")
    e_2<HotNewCommentBean> getCoinCommentComments(@Query("id") String id,
                                                  @Query("cid") String cid);

    /**
     * 操作收藏 点赞
     */
    @POST("news/coincomment/operate")
    e_2<ResponseBody> operateCoinComment(@Body RequestBody body);

    /**
     * 币坛菁英详情
     */
    @GET("news/coincomment/dt")
    e_2<HotNewDetailBean> getCoinCommentDetail(@Query("id") String id);

    /**
     * 币坛菁英评论文章
     */
    @POST("news/coincomment/addcomment")
    e_2<ResponseBody> addCoinComment(@Body RequestBody body);


    /**
     * 币坛菁英 评论回复
     */
    @POST("news/coincomment/reply")
    e_2<ResponseBody> replyCoinComment(@Body RequestBody body);


    /**
     * 币坛菁英  评论点赞
     */
    @POST("news/coincomment/likecomment")
    e_2<ResponseBody> likeCoinComment(@Body RequestBody body);
}
