package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.base.BaseResponse;
import com.obranix.yixing.module.contract.RidingPriceContract;
import com.obranix.yixing.network.BaseSubscriber;
import com.obranix.yixing.network.DataManager;
import com.obranix.yixing.response.OrderBalanceResponse;
import com.obranix.yixing.response.RidingPriceResponse;
import com.obranix.yixing.response.WxResponse;
import com.obranix.yixing.response.ZfbResponse;

import javax.inject.Inject;

/**
 * Presenter for the ride price and payment screen. It covers the order price request, the order
 * payment request and two payment requests.
 */
public class RidingPricePresenter extends BasePresenter<RidingPriceContract.View> implements RidingPriceContract.Presenter {

    @Inject
    public RidingPricePresenter(Activity mContext, DataManager dataManager) {
        super(mContext, dataManager);
    }

    /**
     * Fetches the price for orderId. Only a successful reply is passed to the view; every other
     * outcome ends here.
     */
    @Override
    public void getOrderPrice(String orderId, String token) {
        addSubscribe(dataManager.gteOrderPirce(orderId,token).subscribe(new BaseSubscriber<BaseResponse<RidingPriceResponse>>() {
            @Override
            public void onSuccess(BaseResponse<RidingPriceResponse> response, String token) {
                mView.getOrderPriceSuccess(response.getData());
            }

            @Override
            public void onFailure(String info, int code) {

            }

            @Override
            public void onFailureData(BaseResponse<RidingPriceResponse> response, String token) {

            }

            @Override
            public void onLoginError(int code, String info) {

            }
        }));

    }

    /**
     * All six values are passed through as strings, with no checks here. Keep the argument order
     * matched to OrderBalancePrice.
     */
    @Override
    public void payOrderPrice(String orderId, String token, String reduction_amount, String user_coupon_id, String remark, String pay_way) {
        dataManager.OrderBalancePrice(orderId,token, reduction_amount, user_coupon_id, remark, pay_way).subscribe(new BaseSubscriber<BaseResponse<OrderBalanceResponse>>() {
            @Override
            public void onSuccess(BaseResponse<OrderBalanceResponse> response, String token) {
                // This token is the callback's argument and shadows the token parameter of
                // payOrderPrice.
                mView.payOrderBalanceSuccess(response.getData(), token);
            }

            @Override
            public void onFailure(String info, int code) {
                // Failure info goes to the view. Failure data and login errors end in empty
                // handlers.
                mView.payOrderBalancePriceFailed(info);
            }

            @Override
            public void onFailureData(BaseResponse<OrderBalanceResponse> response, String token) {

            }

            @Override
            public void onLoginError(int code, String info) {

            }
        });
    }

    @Override
    public void payWx(String amount, String order_no, String user_id, String body, String attach, String token) {
        // payWx and payZfb have the same shape. They differ only in the DataManager call and the
        // view callbacks they use.
        addSubscribe(dataManager.WxPay(amount, order_no, user_id, body, attach, token).subscribe(new BaseSubscriber<BaseResponse<WxResponse>>() {
            @Override
            public void onSuccess(BaseResponse<WxResponse> response, String token) {
                // The view receives only the data payload. Status and message are not passed on.
                mView.payWxSuccess(response.getData());
            }

            @Override
            public void onFailure(String info, int code) {
                mView.payWxFailed(info);
            }

            @Override
            public void onFailureData(BaseResponse<WxResponse> response, String token) {

            }

            @Override
            public void onLoginError(int code, String info) {

            }
        }));
    }

    @Override
    public void payZfb(String amount, String order_no, String user_id, String body, String attach, String token) {
        addSubscribe(dataManager.ZfbPay(amount, order_no, user_id, body, attach, token).subscribe(new BaseSubscriber<BaseResponse<ZfbResponse>>() {
            @Override
            public void onSuccess(BaseResponse<ZfbResponse> response, String token) {
                mView.payZfbSuccess(response.getData());
            }

            @Override
            public void onFailure(String info, int code) {
                mView.payZfbFailed(info);
            }

            @Override
            public void onFailureData(BaseResponse<ZfbResponse> response, String token) {

            }

            @Override
            public void onLoginError(int code, String info) {

            }
        }));
    }
}
