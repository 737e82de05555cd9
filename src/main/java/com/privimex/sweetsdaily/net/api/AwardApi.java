/*
 * Retrofit endpoints for the reward area: wallet assets, pre-sign-in info, paged reward records
 * and the sign-in action, each returning a Gson-parsed bean inside an Observable.
 */
package com.privimex.sweetsdaily.net.api;

import com.privimex.sweetsdaily.entity.award.AwardRecordBean;
import com.privimex.sweetsdaily.entity.award.GetTGInfoBean;
import com.privimex.sweetsdaily.entity.award.SignInBean;
import com.privimex.sweetsdaily.entity.award.WithdrawBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * getAwardRecords sends the page number as a query parameter, so page 2 requests
 * award/award/dt?page=2 under the base URL. The sign-in body is built by the caller.
 */
public interface AwardApi {

    /**
     * 钱包资产
     */
    @GET("asset/wallet")
    Observable<WithdrawBean> getWallet();


    /**
     * 奖励Tab的签到前的信息
     */
    @GET("award/award/signin")
    Observable<GetTGInfoBean> getSignInInfo();

    /**
     * 奖励记录
     */
    @GET("award/award/dt")
    Observable<AwardRecordBean> getAwardRecords(@Query("page") int page);

    /**
     * 执行签到
     */
    @POST("award/award")
    Observable<SignInBean> signIn(@Body RequestBody body);

}
