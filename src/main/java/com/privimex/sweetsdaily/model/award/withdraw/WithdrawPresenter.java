/*
 * Fetches the wallet's coin list and hands it to the withdraw screen. The constructor attaches the
 * activity. loadWithdrawList then builds an AwardApi service and passes its getWallet call to
 * requestData with a callback. On success the bean's list goes to showWithdrawList. A server
 * failure or a thrown error both end in showError with the message.
 */
package com.privimex.sweetsdaily.model.award.withdraw;

import com.privimex.sweetsdaily.base.BasePresenter;
import com.privimex.sweetsdaily.entity.award.WithdrawBean;
import com.privimex.sweetsdaily.model.award.WithdrawActivity;
import com.privimex.sweetsdaily.net.ApiClient;
import com.privimex.sweetsdaily.net.ResultCallback;
import com.privimex.sweetsdaily.net.api.AwardApi;

import org.json.JSONObject;

public class WithdrawPresenter extends BasePresenter<WithdrawActivity> {

    public WithdrawPresenter(WithdrawActivity view) {
        attachView(view);
    }

    public void loadWithdrawList() {
        requestData(ApiClient.getInstance()
                .createService(AwardApi.class)
                .getWallet(), new ResultCallback<WithdrawBean>() {
            @Override
            public void onSuccess(WithdrawBean bean) {
                view.showWithdrawList(bean.getList());
            }

            @Override
            public void onJsonSuccess(JSONObject jsonObject) {

            }

            @Override
            public void onFailure(int code, String msg) {
                view.showError(msg);
            }

            @Override
            public void onError(Throwable exception) {
                // The exception's message may be null, and it is passed on unchanged.
                view.showError(exception.getMessage());
            }
        });
    }
}
