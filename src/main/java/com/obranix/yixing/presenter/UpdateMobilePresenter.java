/*
 * Changes a member's bound mobile in two separate requests. getSms asks for a verification code
 * for the new number, and updateMobile later sends the member id, the new number and that code
 * through DataManager.UpdateMobileInfo. Nothing here stores the number or the code between the two
 * calls, so the view must pass both again to updateMobile. Each request registers its subscription
 * with addSubscribe and maps success to the view's matching success method. Ordinary failures and
 * login errors go to the same failed method.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.base.BaseResponse;
import com.obranix.yixing.module.contract.UpdateMobileContract;
import com.obranix.yixing.network.BaseSubscriber;
import com.obranix.yixing.network.DataManager;
import com.obranix.yixing.response.SmsResponse;
import com.obranix.yixing.response.UpdateMobileReponse;

import javax.inject.Inject;

/**
 * Presenter for changing the bound mobile.
 */
public class UpdateMobilePresenter extends BasePresenter<UpdateMobileContract.View> implements UpdateMobileContract.Presenter {

    @Inject
    public UpdateMobilePresenter(Activity mContext, DataManager dataManager) {
        super(mContext, dataManager);
    }

    /**
     * A code (SMS type "2", change of mobile) to the new number.
     */
    @Override
    public void getSms(String mobile) {
        addSubscribe(dataManager.getSms(mobile, "2").subscribe(new BaseSubscriber<BaseResponse<SmsResponse>>() {
            @Override
            public void onSuccess(BaseResponse<SmsResponse> response, String message) {
                // The view receives the server's message text, not the SmsResponse body, so any
                // field of that body is not used here.
                mView.getSmsSuccess(message);
            }

            @Override
            public void onFailure(String info, int code) {
                mView.getSmsFailed(info);
            }

            @Override
            public void onFailureData(BaseResponse<SmsResponse> response, String message) {

            }

            @Override
            public void onLoginError(int code, String info) {
                mView.getSmsFailed(info);
            }
        }));
    }

    @Override
    public void updateMobile(String memberId, String mobile, String code) {
        // No check on memberId, mobile or code is made in this method; empty or malformed values
        // go to the server exactly as given.
        addSubscribe(dataManager.UpdateMobileInfo(memberId, mobile, code).subscribe(new BaseSubscriber<BaseResponse<UpdateMobileReponse>>() {
            @Override
            public void onSuccess(BaseResponse<UpdateMobileReponse> response, String message) {
                mView.updateMobileSuccess(response.getData(), message);
            }

            @Override
            public void onFailure(String info, int code) {
                mView.updateMobileFailed(info);
            }

            @Override
            public void onFailureData(BaseResponse<UpdateMobileReponse> response, String message) {

            }

            @Override
            public void onLoginError(int code, String info) {
                // As with getSms, a login error is shown as a plain failure with its info text,
                // and its code is dropped.
                mView.updateMobileFailed(info);
            }
        }));
    }
}
