package com.privimex.sweetsdaily.net.api;

import com.privimex.sweetsdaily.entity.news.FastNewsBean;
import com.privimex.sweetsdaily.entity.news.HeadlineBaseBean;
import com.privimex.sweetsdaily.entity.news.SearchNewsBean;
import com.privimex.sweetsdaily.entity.news.headline.HeadLineCommentBean;
import com.privimex.sweetsdaily.entity.news.headline.NewsDetailBean;

import io.reactivex.e_2;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface NewsApi {
    /**
     * 快讯列表
     */
    @GET("news/fastnew")
    e_2<FastNewsBean> getFastNews(@Query("id") String id);

    /**
     * 头条列表
     */
    @GET("news/headline")
    e_2<HeadlineBaseBean> getHeadline(@Query("id") String id);

    /**
     * 操作快讯收藏 点赞
     */
    @POST("news/fastnew/operate")
    e_2<ResponseBody> operateFastNews(@Body RequestBody body);

    /**
     * 操作头条收藏 点赞
     */
    @POST("news/headline/operate")
    e_2<ResponseBody> operateHeadline(@Body RequestBody body);

    /**
     * 头条评论
     */
    @GET("news/headline/comment")
    e_2<HeadLineCommentBean> getHeadlineComments(@Query("id") String id,
                                                 @Query("cid") String cid);

    /**
     * 头条详情
     */
    @GET("news/headline/dt")
    e_2<NewsDetailBean> getHeadlineDetail(@Query("id") String id,
                             @Query("top") String top);

    /**
     * 新闻搜索
     */
    @GET("news/search")
    e_2<SearchNewsBean> searchNews(@Query("q") String query);

    /**
     * 头条评论文章
     */
    @POST("news/headline/addcomment")
    e_2<ResponseBody> addHeadlineComment(@Body RequestBody body);

    /**
     * 头条点赞
     */
    @POST("news/headline/like")
    e_2<ResponseBody> likeHeadline(@Body RequestBody body);

    /**
     * 取词库接口
     */
    @GET("news/search/keywords")
    e_2<ResponseBody> getSearchKeywords();

}
