/*
 * Retrofit endpoints for news: flash news and headline lists, headline comments and detail,
 * search, the search keyword list, and posts for operate, comment and like actions. Reads mostly
 * return Gson beans. The keyword list and every write return a raw ResponseBody that the caller
 * reads itself.
 */
package com.privimex.sweetsdaily.net.api;

import com.privimex.sweetsdaily.entity.news.FastNewsBean;
import com.privimex.sweetsdaily.entity.news.HeadlineBaseBean;
import com.privimex.sweetsdaily.entity.news.SearchNewsBean;
import com.privimex.sweetsdaily.entity.news.headline.HeadLineCommentBean;
import com.privimex.sweetsdaily.entity.news.headline.NewsDetailBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Query parameters are appended in declaration order. getHeadlineDetail with id 9 and top 1
 * requests news/headline/dt?id=9&top=1, and searchNews with q set to coin requests
 * news/search?q=coin. Retrofit omits a parameter whose value is null. Flash news and headlines
 * have separate operate paths.
 */
public interface NewsApi {
    /**
     * 快讯列表
     */
    @GET("news/fastnew")
    Observable<FastNewsBean> getFastNews(@Query("id") String id);

    /**
     * 头条列表
     */
    @GET("news/headline")
    Observable<HeadlineBaseBean> getHeadline(@Query("id") String id);

    /**
     * 操作快讯收藏 点赞
     */
    @POST("news/fastnew/operate")
    Observable<ResponseBody> operateFastNews(@Body RequestBody body);

    /**
     * 操作头条收藏 点赞
     */
    @POST("news/headline/operate")
    Observable<ResponseBody> operateHeadline(@Body RequestBody body);

    /**
     * 头条评论
     */
    @GET("news/headline/comment")
    Observable<HeadLineCommentBean> getHeadlineComments(@Query("id") String id,
                                                 @Query("cid") String cid);

    /**
     * 头条详情
     */
    @GET("news/headline/dt")
    Observable<NewsDetailBean> getHeadlineDetail(@Query("id") String id,
                             @Query("top") String top);

    /**
     * 新闻搜索
     */
    @GET("news/search")
    Observable<SearchNewsBean> searchNews(@Query("q") String query);

    /**
     * 头条评论文章
     */
    @POST("news/headline/addcomment")
    Observable<ResponseBody> addHeadlineComment(@Body RequestBody body);

    /**
     * 头条点赞
     */
    @POST("news/headline/like")
    Observable<ResponseBody> likeHeadline(@Body RequestBody body);

    /**
     * 取词库接口
     */
    @GET("news/search/keywords")
    Observable<ResponseBody> getSearchKeywords();

}
