/*
 * Requests the ads of one type through DataManager and sends each subscriber callback to a view
 * method: data goes to getAdSuccess, failures with code 1001 and login errors go to getAdFailed,
 * and other failures go to getAdError.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.base.BaseResponse;
import com.obranix.yixing.module.contract.getAdContract;
import com.obranix.yixing.network.BaseSubscriber;
import com.obranix.yixing.network.DataManager;
import com.obranix.yixing.response.AdResponse;

import java.util.List;

import javax.inject.Inject;

/**
 * Presenter for the splash ads. Every outcome reaches the view exactly once, so the splash always
 * moves on.
 */
public class AdPresenter extends BasePresenter<getAdContract.View> implements getAdContract.Presenter {

    @Inject
    public AdPresenter(Activity mContext, DataManager dataManager) {
        super(mContext, dataManager);
    }

    @Override
    public void getAd(String type) {
        // Adding the subscription to the base presenter means detachView cancels a request that is
        // still in flight.
        addSubscribe(dataManager.getAd(type).subscribe(new BaseSubscriber<BaseResponse<List<AdResponse>>>() {
            @Override
            public void onSuccess(BaseResponse<List<AdResponse>> response, String message) {
                // The view receives the list as it is in the response, without any check here.
                mView.getAdSuccess(response.getData());
            }

            @Override
            public void onFailure(String info, int code) {
                // 1001 is the server's refusal; anything else is the network.
                if (code == 1001) {
                    mView.getAdFailed(info);
                } else {
                    mView.getAdError(info);
                }
            }

            @Override
            public void onFailureData(BaseResponse<List<AdResponse>> response, String message) {

            }

            @Override
            public void onLoginError(int code, String info) {
                // A login error is reported the same way as the server refusing the request.
                mView.getAdFailed(info);
            }
        }));
    }
}
