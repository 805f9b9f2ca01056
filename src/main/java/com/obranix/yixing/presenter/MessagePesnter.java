/*
 * Runs the inbox requests: fetching one page of messages, marking a message read and deleting one.
 * Each method subscribes to a DataManager observable, passes the subscription to addSubscribe and
 * reports through MessageContract view callbacks. All three send login errors to
 * getMessageLoginError with code and text, so the view handles a lost session in one place.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.base.BaseResponse;
import com.obranix.yixing.module.contract.MessageContract;
import com.obranix.yixing.network.BaseSubscriber;
import com.obranix.yixing.network.DataManager;
import com.obranix.yixing.response.MessageInfoResponse;
import com.obranix.yixing.response.MessageResponse;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Inbox: a page of messages, marking one read, deleting one.
 */
public class MessagePesnter extends BasePresenter<MessageContract.View> implements MessageContract.Presenter {

    @Inject
    public MessagePesnter(Activity mContext, DataManager dataManager) {
        super(mContext, dataManager);
    }

    @Override
    public void getMessage(int page, String memberId) {
        // The arguments are swapped on the way in: this method takes (page, memberId), while
        // getMsgList takes (memberId, page).
        addSubscribe(dataManager.getMsgList(memberId, page).subscribe(new BaseSubscriber<BaseResponse<List<MessageResponse>>>() {
            @Override
            public void onSuccess(BaseResponse<List<MessageResponse>> response, String message) {
                // The list is passed on without any record of its page, so the view must track
                // which page it asked for.
                mView.getMessageSuccess(response.getData());
            }

            @Override
            public void onFailure(String info, int code) {
                // The view has no failure callback: an empty page stops its refresh spinner.
                mView.getMessageSuccess(new ArrayList<MessageResponse>());
            }

            @Override
            public void onFailureData(BaseResponse<List<MessageResponse>> response, String message) {

            }

            @Override
            public void onLoginError(int code, String info) {
                // Unlike onFailure, a login error is not turned into an empty page; it goes to its
                // own callback.
                mView.getMessageLoginError(code, info);
            }
        }));
    }

    @Override
    public void readMessage(String memberId, String messageId) {
        // ReadMsg returns a MessageInfoResponse, which goes to readMessageSuccess.
        addSubscribe(dataManager.ReadMsg(memberId, messageId).subscribe(new BaseSubscriber<BaseResponse<MessageInfoResponse>>() {
            @Override
            public void onSuccess(BaseResponse<MessageInfoResponse> response, String message) {
                mView.readMessageSuccess(response.getData());
            }

            @Override
            public void onFailure(String info, int code) {

            }

            @Override
            public void onFailureData(BaseResponse<MessageInfoResponse> response, String message) {

            }

            @Override
            public void onLoginError(int code, String info) {
                mView.getMessageLoginError(code, info);
            }
        }));
    }

    @Override
    public void delMessage(String memberId, String messageId, final int position) {
        // position is final so the anonymous subscriber can capture it. It is never sent to the
        // server; it only comes back with the response, telling the view which list entry the
        // delete was for.
        addSubscribe(dataManager.delMsg(memberId, messageId).subscribe(new BaseSubscriber<BaseResponse<MessageInfoResponse>>() {
            @Override
            public void onSuccess(BaseResponse<MessageInfoResponse> response, String message) {
                // For example, deleting the third row passes position 2 here, assuming the view
                // counts from zero.
                mView.delMessageSuccess(response.getData(), position);
            }

            @Override
            public void onFailure(String info, int code) {

            }

            @Override
            public void onFailureData(BaseResponse<MessageInfoResponse> response, String message) {

            }

            @Override
            public void onLoginError(int code, String info) {
                mView.getMessageLoginError(code, info);
            }
        }));
    }
}
