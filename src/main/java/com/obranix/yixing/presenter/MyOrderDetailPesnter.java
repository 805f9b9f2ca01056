/*
 * Fetches one trip's details for a member and an order and hands the returned data to the view.
 * The request is a DataManager observable, subscribed with a BaseSubscriber and registered through
 * addSubscribe from BasePresenter.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.base.BaseResponse;
import com.obranix.yixing.module.contract.OrderDetailContract;
import com.obranix.yixing.network.BaseSubscriber;
import com.obranix.yixing.network.DataManager;
import com.obranix.yixing.response.OrderDetailResponse;

import javax.inject.Inject;

/**
 * Presenter for a finished trip's details and track.
 */
public class MyOrderDetailPesnter extends BasePresenter<OrderDetailContract.View> implements OrderDetailContract.Presenter {

    @Inject
    public MyOrderDetailPesnter(Activity mContext, DataManager dataManager) {
        super(mContext, dataManager);
    }

    @Override
    public void getOrderDetailInfo(String memberId, String orderId) {
        // Both ids go to DataManager unchanged. The subscription is passed to addSubscribe and not
        // kept in this class.
        addSubscribe(dataManager.getMyOrderDetails(memberId, orderId).subscribe(new BaseSubscriber<BaseResponse<OrderDetailResponse>>() {
            @Override
            public void onSuccess(BaseResponse<OrderDetailResponse> response, String message) {
                // Only the payload from getData() reaches the view, and the message string is
                // dropped.
                mView.getOrderDetailSuccess(response.getData());
            }

            // None of the failure, data-failure or login-error callbacks calls the view, so in
            // those cases the view receives nothing.
            @Override
            public void onFailure(String info, int code) {

            }

            @Override
            public void onFailureData(BaseResponse<OrderDetailResponse> response, String message) {

            }

            @Override
            public void onLoginError(int code, String info) {

            }
        }));
    }
}
