/*
 * Fetches the coupons that can pay a ride, using the member id and the coupon chosen before, and
 * passes the list to the view. Every non-success callback is empty, so after any error the view
 * gets no call and keeps whatever it already shows.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.base.BaseResponse;
import com.obranix.yixing.module.contract.OrderCouponListContract;
import com.obranix.yixing.network.BaseSubscriber;
import com.obranix.yixing.network.DataManager;
import com.obranix.yixing.response.CouponListResponse;

import java.util.List;

import javax.inject.Inject;

/**
 * Presenter for the coupons that can pay a ride. CouponListActivity passes the coupon chosen
 * before (mc_id), not an order id.
 */
public class OrderCouponListPesnter extends BasePresenter<OrderCouponListContract.View> implements OrderCouponListContract.Presenter {

    @Inject
    public OrderCouponListPesnter(Activity mContext, DataManager dataManager) {
        super(mContext, dataManager);
    }

    @Override
    public void getOrderCouponList(String memberId, String mcId) {
        // mcId is forwarded unchanged. How the server uses it to mark or filter the list is not
        // decided in this class.
        addSubscribe(dataManager.getOrderCouponList(memberId, mcId).subscribe(new BaseSubscriber<BaseResponse<List<CouponListResponse>>>() {
            @Override
            public void onSuccess(BaseResponse<List<CouponListResponse>> response, String message) {
                // The view callback carries a message-style name but receives the coupon list from
                // getData().
                mView.getMessageSuccess(response.getData());
            }

            @Override
            public void onFailure(String info, int code) {

            }

            @Override
            public void onFailureData(BaseResponse<List<CouponListResponse>> response, String message) {

            }

            @Override
            public void onLoginError(int code, String info) {

            }
        }));
    }
}
