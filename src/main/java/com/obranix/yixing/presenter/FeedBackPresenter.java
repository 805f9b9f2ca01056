/*
 * Sends a member feedback request through DataManager and reports the outcome to the view. The
 * single method registers its subscription with addSubscribe. Success passes the server message, a
 * failure or login error passes the info text, and the data-failure callback is empty.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.base.BaseResponse;
import com.obranix.yixing.bean.SendMemberFeedeckRequest;
import com.obranix.yixing.module.contract.FeedBackContract;
import com.obranix.yixing.network.BaseSubscriber;
import com.obranix.yixing.network.DataManager;

import javax.inject.Inject;

/**
 * Sends the member's feedback text and photos.
 */
public class FeedBackPresenter extends BasePresenter<FeedBackContract.View> implements FeedBackContract.Presenter {

    @Inject
    public FeedBackPresenter(Activity mContext, DataManager dataManager) {
        super(mContext, dataManager);
    }

    @Override
    public void FeedBackSubmit(SendMemberFeedeckRequest feedeckRequest) {
        // The request object is handed over as given. Because the BaseResponse type is raw, no
        // payload is read, only the message on success.
        addSubscribe(dataManager.submitFeedack(feedeckRequest).subscribe(new BaseSubscriber<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response, String message) {
                mView.FeedBackSuccess(message);
            }

            @Override
            public void onFailure(String info, int code) {
                mView.FeedBackFailed(info);
            }

            @Override
            public void onFailureData(BaseResponse response, String message) {

            }

            @Override
            public void onLoginError(int code, String info) {
                mView.FeedBackFailed(info);
            }
        }));
    }
}
