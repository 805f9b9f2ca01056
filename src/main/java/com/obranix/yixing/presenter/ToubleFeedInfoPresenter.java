/*
 * Loads the details of one feedback entry for a member and gives the data to the view. The entry
 * is identified by an int feedbackId. Plain failures and login errors both call
 * getToubleInfoFailed with the info text. A data-level failure makes no view call.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.base.BaseResponse;
import com.obranix.yixing.module.contract.ToubleFeedInfoContract;
import com.obranix.yixing.network.BaseSubscriber;
import com.obranix.yixing.network.DataManager;
import com.obranix.yixing.response.ToubleFeedInfoResponse;

import javax.inject.Inject;

/**
 * Presenter for a submitted fault report.
 */
public class ToubleFeedInfoPresenter extends BasePresenter<ToubleFeedInfoContract.View> implements ToubleFeedInfoContract.Presenter {

    @Inject
    public ToubleFeedInfoPresenter(Activity mContext, DataManager dataManager) {
        super(mContext, dataManager);
    }

    @Override
    public void getToubleInfo(String memberId, int feedbackId) {
        // feedbackId is an int here, while the member id is a string. Both are passed through as
        // they are.
        addSubscribe(dataManager.getToubleInfo(memberId, feedbackId).subscribe(new BaseSubscriber<BaseResponse<ToubleFeedInfoResponse>>() {
            @Override
            public void onSuccess(BaseResponse<ToubleFeedInfoResponse> response, String message) {
                mView.getToubleInfoSuccess(response.getData());
            }

            @Override
            public void onFailure(String info, int code) {
                mView.getToubleInfoFailed(info);
            }

            @Override
            public void onFailureData(BaseResponse<ToubleFeedInfoResponse> response, String message) {

            }

            @Override
            public void onLoginError(int code, String info) {
                // The login-error code is dropped, so the view cannot tell this case apart from a
                // plain failure.
                mView.getToubleInfoFailed(info);
            }
        }));
    }
}
