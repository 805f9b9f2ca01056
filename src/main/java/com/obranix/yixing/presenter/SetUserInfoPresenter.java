/*
 * Sends a member's new name to DataManager.SetNameInfo and reports the outcome to
 * SetUserInfoContract.View. On success the view gets the response data with its getMessage() text,
 * and otherwise the onFailure info string. The single request is registered with addSubscribe like
 * the other presenters'.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.base.BaseResponse;
import com.obranix.yixing.module.contract.SetUserInfoContract;
import com.obranix.yixing.network.BaseSubscriber;
import com.obranix.yixing.network.DataManager;
import com.obranix.yixing.response.SetUserInfoResponse;

import javax.inject.Inject;

/**
 * The type argument gives mView the SetUserInfoSuccess and SetUserInfoFailed callbacks used below.
 */
public class SetUserInfoPresenter extends BasePresenter<SetUserInfoContract.View> implements SetUserInfoContract.Presenter {

    @Inject
    public SetUserInfoPresenter(Activity mContext, DataManager dataManager) {
        super(mContext, dataManager);
    }

    @Override
    public void SetName(String memberId, String name) {
        // memberId comes before name, matching SetNameInfo.
        addSubscribe(dataManager.SetNameInfo(memberId, name).subscribe(new BaseSubscriber<BaseResponse<SetUserInfoResponse>>() {
            @Override
            public void onSuccess(BaseResponse<SetUserInfoResponse> response, String message) {
                // The text shown comes from the response body's getMessage(), not from the
                // callback's message argument.
                mView.SetUserInfoSuccess(response.getData(), response.getMessage());
            }

            @Override
            public void onFailure(String info, int code) {
                // Only info is forwarded; the code is not.
                mView.SetUserInfoFailed(info);
            }

            @Override
            public void onFailureData(BaseResponse<SetUserInfoResponse> response, String message) {

            }


            @Override
            public void onLoginError(int code, String info) {

            }
        }));
    }
}
