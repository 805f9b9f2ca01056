/*
 * Drives the two login requests: asking the server to send an SMS code, and logging in with phone,
 * code and device id. Login takes the code that getSms asks the server to send. Each method
 * subscribes to a DataManager observable, hands the subscription to addSubscribe and reports
 * through LoginContract view callbacks. No state is kept between the two calls.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.base.BaseResponse;
import com.obranix.yixing.module.contract.LoginContract;
import com.obranix.yixing.network.BaseSubscriber;
import com.obranix.yixing.network.DataManager;
import com.obranix.yixing.response.LoginReponse;
import com.obranix.yixing.response.SmsResponse;

import javax.inject.Inject;

/**
 * Presenter for logging in by mobile and SMS code.
 */
public class LoginPresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter {

    @Inject
    public LoginPresenter(Activity mContext, DataManager dataManager) {
        super(mContext, dataManager);
    }

    @Override
    public void Login(String phone, String code, String deviceId) {
        // A plain failure and a login error both end in getLoginFailed with the server text, so
        // the view has one failure path for either.
        addSubscribe(dataManager.Login(phone, code, deviceId).subscribe(new BaseSubscriber<BaseResponse<LoginReponse>>() {
            @Override
            public void onSuccess(BaseResponse<LoginReponse> response, String message) {
                mView.getLoginSuccess(response.getData());
            }

            @Override
            public void onFailure(String info, int code) {
                mView.getLoginFailed(info);
            }

            @Override
            public void onFailureData(BaseResponse<LoginReponse> response, String message) {

            }

            @Override
            public void onLoginError(int code, String info) {
                mView.getLoginFailed(info);
            }
        }));
    }

    /**
     * A login code (SMS type "1") to phone.
     */
    @Override
    public void getSms(String phone, String token) {
        // The token is passed through to getEncryptSms alongside the phone and the type. This
        // presenter neither builds nor checks it.
        addSubscribe(dataManager.getEncryptSms(phone, "1", token).subscribe(new BaseSubscriber<BaseResponse<SmsResponse>>() {
            @Override
            public void onSuccess(BaseResponse<SmsResponse> response, String message) {
                // Success reports the response message rather than the data object, so the view
                // gets text it can show.
                mView.getSmsSuccess(message);
            }

            @Override
            public void onFailure(String info, int code) {
                // 1001 is the server's refusal; anything else is the network.
                if (code == 1001) {
                    // For example, code 1001 lands here, and code 500 would go to getSmsError.
                    mView.getSmsFailed(info);
                } else {
                    mView.getSmsError(info);
                }
            }

            @Override
            public void onFailureData(BaseResponse<SmsResponse> response, String message) {

            }

            // A login error is shown the same way as the 1001 refusal, through getSmsFailed rather
            // than getSmsError.
            @Override
            public void onLoginError(int code, String info) {
                mView.getSmsFailed(info);
            }
        }));
    }
}
