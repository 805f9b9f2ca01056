/*
 * Supports fault reporting in two independent calls. getToubleFeed loads a list of
 * ToubleFeedResponse entries for a member and an order. submitTouble sends a SendFeedeckRequest
 * built by the caller. Both subscribe BaseSubscribers to DataManager observables through
 * addSubscribe. Each reports success and failure to its own pair of view methods and treats login
 * errors as failures. The two calls share no state in this class, so their order is up to the
 * view.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.base.BaseResponse;
import com.obranix.yixing.bean.SendFeedeckRequest;
import com.obranix.yixing.module.contract.ToubleFeedContract;
import com.obranix.yixing.network.BaseSubscriber;
import com.obranix.yixing.network.DataManager;
import com.obranix.yixing.response.ToubleFeedResponse;

import java.util.List;

import javax.inject.Inject;

/**
 * Presenter for reporting a fault on a trip.
 */
public class ToubleFeedPresenter extends BasePresenter<ToubleFeedContract.View> implements ToubleFeedContract.Presenter {

    @Inject
    public ToubleFeedPresenter(Activity mContext, DataManager dataManager) {
        super(mContext, dataManager);
    }

    @Override
    public void getToubleFeed(String memberId, String orderId) {
        // The whole list from the response is passed on without filtering, including when it is
        // empty.
        addSubscribe(dataManager.getToubleFeed(memberId, orderId).subscribe(new BaseSubscriber<BaseResponse<List<ToubleFeedResponse>>>() {
            @Override
            public void onSuccess(BaseResponse<List<ToubleFeedResponse>> response, String message) {
                mView.getToubleFeedSuccess(response.getData());
            }

            @Override
            public void onFailure(String info, int code) {
                mView.getToubleFeedFailed(info);
            }

            @Override
            public void onFailureData(BaseResponse<List<ToubleFeedResponse>> response, String message) {

            }

            @Override
            public void onLoginError(int code, String info) {
                mView.getToubleFeedFailed(info);
            }
        }));
    }

    @Override
    public void submitTouble(SendFeedeckRequest request) {
        // The raw BaseResponse type is used because no payload is read, and only the message
        // reaches the view.
        addSubscribe(dataManager.submitTouble(request).subscribe(new BaseSubscriber<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response, String message) {
                // Success hands the view the server's message rather than any response data.
                mView.submitToubleSuccess(message);
            }

            @Override
            public void onFailure(String info, int code) {
                mView.submitToubleFailed(info);
            }

            @Override
            public void onFailureData(BaseResponse response, String message) {

            }

            @Override
            public void onLoginError(int code, String info) {
                // Login errors use the same failed callback, so the view gets only the info text.
                mView.submitToubleFailed(info);
            }
        }));
    }
}
