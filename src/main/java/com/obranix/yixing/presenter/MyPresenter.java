/*
 * Runs two independent profile requests, one for member info and one for an avatar upload. Each is
 * subscribed with a BaseSubscriber and registered through addSubscribe. On success the response
 * data goes to the view. A plain failure passes its info text to a matching failed callback. Both
 * requests send login errors to getMyLoginErrorFailed, so the view handles them in one place.
 * Neither request calls the view on a data-level failure.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.base.BaseResponse;
import com.obranix.yixing.module.contract.MyContract;
import com.obranix.yixing.network.BaseSubscriber;
import com.obranix.yixing.network.DataManager;
import com.obranix.yixing.response.MyReponse;
import com.obranix.yixing.response.SetFaceResponse;

import javax.inject.Inject;

/**
 * Presenter for the profile screens: the member's info and a new avatar.
 */
public class MyPresenter extends BasePresenter<MyContract.View> implements MyContract.Presenter {

    @Inject
    public MyPresenter(Activity mContext, DataManager dataManager) {
        super(mContext, dataManager);
    }

    @Override
    public void getMy(String memberId) {
        // memberId is forwarded unchanged. Nothing is cached, so each call issues a new request.
        addSubscribe(dataManager.getUserInfo(memberId).subscribe(new BaseSubscriber<BaseResponse<MyReponse>>() {
            @Override
            public void onSuccess(BaseResponse<MyReponse> response, String message) {
                mView.getMyInfoSuccess(response.getData());
            }

            @Override
            public void onFailure(String info, int code) {
                mView.getMyInfoFailed(info);
            }

            @Override
            public void onFailureData(BaseResponse<MyReponse> response, String message) {

            }

            @Override
            public void onLoginError(int code, String info) {
                mView.getMyLoginErrorFailed(code, info);
            }
        }));
    }

    /**
     * The view gets the server's message with the stored face, not the image data sent.
     */
    @Override
    public void setFace(String memberId, String userFace) {
        // userFace is passed on as is, with no encoding or size check in this class.
        addSubscribe(dataManager.SetFace(memberId, userFace).subscribe(new BaseSubscriber<BaseResponse<SetFaceResponse>>() {
            @Override
            public void onSuccess(BaseResponse<SetFaceResponse> response, String message) {
                // Unlike getMy, the success path also forwards the message string along with the
                // data.
                mView.setUserImgSuccess(response.getData(), message);
            }

            @Override
            public void onFailure(String info, int code) {
                mView.setUserImgFailed(info);
            }

            @Override
            public void onFailureData(BaseResponse<SetFaceResponse> response, String message) {

            }

            @Override
            public void onLoginError(int code, String info) {
                // This shares the login-error callback with getMy, so the call alone does not tell
                // the view which request hit the login error.
                mView.getMyLoginErrorFailed(code, info);
            }
        }));
    }
}
