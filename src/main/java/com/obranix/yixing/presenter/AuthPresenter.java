/*
 * Submits a member's name and ID card for authentication through DataManager. The reply data and
 * message go to authSuccess, and both ordinary failures and login errors reach the view as
 * authFailed with the server's message.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.base.BaseResponse;
import com.obranix.yixing.module.contract.AuthContract;
import com.obranix.yixing.network.BaseSubscriber;
import com.obranix.yixing.network.DataManager;
import com.obranix.yixing.response.AuthResponse;

import javax.inject.Inject;

/**
 * Presenter for real-name authentication. The arguments come in AuthActivity's order (member_id,
 * name, ID card).
 */
public class AuthPresenter extends BasePresenter<AuthContract.View> implements AuthContract.Presenter {

    @Inject
    public AuthPresenter(Activity mContext, DataManager dataManager) {
        super(mContext, dataManager);
    }

    @Override
    public void submitAuth(String memberId, String name, String card) {
        // The subscription joins the base presenter's set, so leaving the screen through
        // detachView cancels the request.
        addSubscribe(dataManager.SubmitAuth(memberId, name, card).subscribe(new BaseSubscriber<BaseResponse<AuthResponse>>() {
            @Override
            public void onSuccess(BaseResponse<AuthResponse> response, String message) {
                // The server's message is passed along with the data so the view can show it.
                mView.authSuccess(response.getData(), message);
            }

            @Override
            public void onFailure(String info, int code) {
                mView.authFailed(info);
            }

            @Override
            public void onFailureData(BaseResponse<AuthResponse> response, String message) {

            }

            @Override
            public void onLoginError(int code, String info) {
                // A login error is reported to the view as an ordinary authentication failure.
                mView.authFailed(info);
            }
        }));
    }
}
