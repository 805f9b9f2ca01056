/*
 * Sends the caller's ViolationDetailRequest for one violation through
 * DataManager.submitViolationDeal and reports the outcome to the view. The response is typed as a
 * raw BaseResponse because only its message is used. On success that message goes to
 * submitViolationDealSuccess; ordinary failures and login errors both pass their info text to
 * submitViolationDealFailed.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.base.BaseResponse;
import com.obranix.yixing.bean.ViolationDetailRequest;
import com.obranix.yixing.module.contract.ViolationDealContract;
import com.obranix.yixing.network.BaseSubscriber;
import com.obranix.yixing.network.DataManager;

import javax.inject.Inject;

/**
 * Submits the member's appeal of one violation.
 */
public class ViolationDealPesnter extends BasePresenter<ViolationDealContract.View> implements ViolationDealContract.Presenter {

    @Inject
    public ViolationDealPesnter(Activity mContext, DataManager dataManager) {
        super(mContext, dataManager);
    }

    @Override
    public void submitViolationDeal(ViolationDetailRequest request) {
        // The request object is forwarded unchanged, so every field the server needs must already
        // be set by the caller.
        addSubscribe(dataManager.submitViolationDeal(request).subscribe(new BaseSubscriber<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response, String message) {
                mView.submitViolationDealSuccess(message);
            }

            @Override
            public void onFailure(String info, int code) {
                mView.submitViolationDealFailed(info);
            }

            @Override
            public void onFailureData(BaseResponse response, String message) {

            }

            @Override
            public void onLoginError(int code, String info) {
                mView.submitViolationDealFailed(info);
            }
        }));
    }
}
