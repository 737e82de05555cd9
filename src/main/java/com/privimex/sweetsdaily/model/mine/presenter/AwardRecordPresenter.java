/*
 * Fetches one page of award records through AwardApi and hands the result to AwardRecordActivity.
 * loadAwardRecords builds the service and passes the call to requestData. The callback routes the
 * typed bean's data to showAwardRecords, and any server failure message or thrown error text to
 * showLoadError.
 */
package com.privimex.sweetsdaily.model.mine.presenter;

import com.privimex.sweetsdaily.base.BasePresenter;
import com.privimex.sweetsdaily.entity.award.AwardRecordBean;
import com.privimex.sweetsdaily.model.mine.ui.AwardRecordActivity;
import com.privimex.sweetsdaily.net.ApiClient;
import com.privimex.sweetsdaily.net.ResultCallback;
import com.privimex.sweetsdaily.net.api.AwardApi;

import org.json.JSONObject;

public class AwardRecordPresenter extends BasePresenter<AwardRecordActivity> {

    public AwardRecordPresenter(AwardRecordActivity activity) {
        attachView(activity);
    }

    /**
     * 获取奖励记录信息
     */
    public void loadAwardRecords(int page) {
        AwardApi api = ApiClient.getInstance().createService(AwardApi.class);
        // onJsonSuccess is left empty, so for this request only onSuccess, onFailure and onError
        // reach the view.
        requestData(api.getAwardRecords(page), new ResultCallback<AwardRecordBean>() {

            @Override
            public void onSuccess(AwardRecordBean response) {
                view.showAwardRecords(response.getData());
            }

            @Override
            public void onJsonSuccess(JSONObject jo) {

            }

            @Override
            public void onFailure(int code, String msg) {
                view.showLoadError(msg);
            }

            @Override
            public void onError(Throwable t) {
                view.showLoadError(t.getMessage());
            }
        });
    }
}
