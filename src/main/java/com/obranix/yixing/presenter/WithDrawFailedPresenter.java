/*
 * Sends a member's retry of a failed refund, identified by financeId, together with the name and
 * account the user entered, through DataManager.WtihDrawRundFailed. The response body is not read.
 * A success shows the server message through WithDrawFailedSuccess, and both ordinary failures and
 * login errors pass the info text to WithDrawFailedFailed.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.base.BaseResponse;
import com.obranix.yixing.module.contract.WithDrawFailedContract;
import com.obranix.yixing.network.BaseSubscriber;
import com.obranix.yixing.network.DataManager;

import javax.inject.Inject;

/**
 * Resubmits a failed deposit refund with the Alipay real name and account.
 */
public class WithDrawFailedPresenter extends BasePresenter<WithDrawFailedContract.View> implements WithDrawFailedContract.Presenter {

    @Inject
    public WithDrawFailedPresenter(Activity mContext, DataManager dataManager) {
        super(mContext, dataManager);
    }

    @Override
    public void getWithDrawFailed(String memberId, String financeId, String name, String account) {
        // name and account are sent exactly as typed; no trimming or format check is done before
        // this call.
        addSubscribe(dataManager.WtihDrawRundFailed(memberId, financeId, name, account).subscribe(new BaseSubscriber<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response, String message) {
                // Only the message reaches the view, since the raw BaseResponse carries no typed
                // data here.
                mView.WithDrawFailedSuccess(message);
            }

            @Override
            public void onFailure(String info, int code) {
                mView.WithDrawFailedFailed(info);
            }

            @Override
            public void onFailureData(BaseResponse response, String message) {

            }

            @Override
            public void onLoginError(int code, String info) {
                mView.WithDrawFailedFailed(info);
            }
        }));
    }
}
