/*
 * Backs the headline list fragment with a single NewsApi request issued through the inherited
 * requestData. The fragment is attached once in the constructor and then receives either the
 * loaded bean or an error text.
 */
package com.privimex.sweetsdaily.model.news.presenter;

import com.privimex.sweetsdaily.base.BasePresenter;
import com.privimex.sweetsdaily.entity.news.HeadlineBaseBean;
import com.privimex.sweetsdaily.model.news.HeadlineNewsFragment;
import com.privimex.sweetsdaily.net.ApiClient;
import com.privimex.sweetsdaily.net.ResultCallback;
import com.privimex.sweetsdaily.net.api.NewsApi;

import org.json.JSONObject;

public class HeadlineNewsPresenter extends BasePresenter<HeadlineNewsFragment> {
    public HeadlineNewsPresenter(HeadlineNewsFragment mView) {
        attachView(mView);
    }

    /**
     * Loads headlines after id and hands the whole bean to the view. Both failure paths go to
     * showError.
     */
    public void loadHeadlines(String id) {
        requestData(ApiClient.getInstance().createService(NewsApi.class).getHeadline(id), new ResultCallback<HeadlineBaseBean>() {
            @Override
            public void onJsonSuccess(JSONObject jsonObject) {

            }

            @Override
            public void onSuccess(HeadlineBaseBean mHeadlineBaseBean) {
                // No code check happens here, so a bean with any code reaches showHeadlines as it
                // is and the view decides what to show.
                view.showHeadlines(mHeadlineBaseBean);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                view.showError(msg);
            }

            @Override
            public void onError(Throwable e) {
                // Throwable.getMessage may be null, and showError then receives null.
                view.showError(e.getMessage());
            }

        });
    }

}
