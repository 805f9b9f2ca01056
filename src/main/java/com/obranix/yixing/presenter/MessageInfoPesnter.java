/*
 * Loads one message's full content for a member and hands the MessageInfoResponse to the view. The
 * request goes through the inherited DataManager, and its subscription is passed to addSubscribe.
 * Only a successful response calls the view.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.base.BaseResponse;
import com.obranix.yixing.module.contract.MessageInfoContract;
import com.obranix.yixing.network.BaseSubscriber;
import com.obranix.yixing.network.DataManager;
import com.obranix.yixing.response.MessageInfoResponse;

import javax.inject.Inject;

/**
 * One message in full.
 */
public class MessageInfoPesnter extends BasePresenter<MessageInfoContract.View> implements MessageInfoContract.Presenter {

    /**
     * Dagger creates this through MessageInfoPesnter_Factory, and both arguments go straight to
     * BasePresenter.
     */
    @Inject
    public MessageInfoPesnter(Activity mContext, DataManager dataManager) {
        super(mContext, dataManager);
    }

    @Override
    public void getMessageInfo(String memberId, String messageId) {
        // memberId and messageId are forwarded to getMsgInfo in that order, matching this method's
        // own parameter order.
        addSubscribe(dataManager.getMsgInfo(memberId, messageId).subscribe(new BaseSubscriber<BaseResponse<MessageInfoResponse>>() {
            @Override
            public void onSuccess(BaseResponse<MessageInfoResponse> response, String message) {
                mView.getMessageInfoSuccess(response.getData());
            }

            @Override
            public void onFailure(String info, int code) {

            }

            @Override
            public void onFailureData(BaseResponse<MessageInfoResponse> response, String message) {

            }

            @Override
            public void onLoginError(int code, String info) {

            }
        }));
    }
}
