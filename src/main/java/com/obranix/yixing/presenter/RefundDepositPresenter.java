/*
 * Sends a deposit refund request for a member and a setting id and reports the outcome to the
 * view. On success the view gets the response data together with the server's message. Plain
 * failures and login errors both reach RefundDespoitFailed with their info text. A data-level
 * failure makes no view call.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.base.BaseResponse;
import com.obranix.yixing.module.contract.RefundDespoitContract;
import com.obranix.yixing.network.BaseSubscriber;
import com.obranix.yixing.network.DataManager;
import com.obranix.yixing.response.RefundDespoitResponse;

import javax.inject.Inject;

/**
 * Requests the refund of the deposit paid for one area (its deposit setting).
 */
public class RefundDepositPresenter extends BasePresenter<RefundDespoitContract.View> implements RefundDespoitContract.Presenter {

    @Inject
    public RefundDepositPresenter(Activity mContext, DataManager dataManager) {
        super(mContext, dataManager);
    }

    /**
     * The screen passes the area's setting id as the second argument.
     */
    @Override
    public void getWithDraws(String memberId, String settingId) {
        // Both strings go to DataManager unchanged. Each call issues a new request, registered
        // through addSubscribe.
        addSubscribe(dataManager.getRefundDespoit(memberId, settingId).subscribe(new BaseSubscriber<BaseResponse<RefundDespoitResponse>>() {
            @Override
            public void onSuccess(BaseResponse<RefundDespoitResponse> response, String message) {
                // The message is passed along so the view can show the server's own text for the
                // result.
                mView.RefundDespoitSuccess(response.getData(), message);
            }

            @Override
            public void onFailure(String info, int code) {
                mView.RefundDespoitFailed(info);
            }

            @Override
            public void onFailureData(BaseResponse<RefundDespoitResponse> response, String message) {

            }

            @Override
            public void onLoginError(int code, String info) {
                // A login error is reported the same way as a plain failure. The code is not
                // passed on.
                mView.RefundDespoitFailed(info);
            }
        }));
    }
}
