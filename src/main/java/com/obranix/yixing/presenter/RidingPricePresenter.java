/*
 * Handles the ride-payment screen: it fetches the price of an order and starts payment through
 * three separate DataManager calls. Each method forwards its values to DataManager and routes the
 * reply to RidingPriceContract.View through a BaseSubscriber. The three pay methods share one
 * six-string signature (memberId, paymentMode, money, type, orderId, couponId) and pass it in that
 * order. For the payment calls, failures reach the view as the onFailure info string. The price
 * lookup reports success only.
 */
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
 * The type argument gives mView the price and payment callbacks used below.
 */
public class RidingPricePresenter extends BasePresenter<RidingPriceContract.View> implements RidingPriceContract.Presenter {

    /**
     * The Activity and DataManager come from RidingPricePresenter_Factory and are handed to
     * BasePresenter unchanged.
     */
    @Inject
    public RidingPricePresenter(Activity mContext, DataManager dataManager) {
        super(mContext, dataManager);
    }

    @Override
    public void getOrderPrice(String memberId, String orderId) {
        // memberId goes first and orderId second. On success the view gets the RidingPriceResponse
        // payload without the message.
        addSubscribe(dataManager.gteOrderPirce(memberId,orderId).subscribe(new BaseSubscriber<BaseResponse<RidingPriceResponse>>() {
            @Override
            public void onSuccess(BaseResponse<RidingPriceResponse> response, String message) {
                mView.getOrderPriceSuccess(response.getData());
            }

            @Override
            public void onFailure(String info, int code) {

            }

            @Override
            public void onFailureData(BaseResponse<RidingPriceResponse> response, String message) {

            }

            @Override
            public void onLoginError(int code, String info) {

            }
        }));

    }

    @Override
    public void payOrderPrice(String memberId, String paymentMode, String money, String type, String orderId, String couponId) {
        // money and the other values stay Strings all the way through; nothing is parsed or
        // formatted here.
        dataManager.OrderBalancePrice(memberId,paymentMode, money, type, orderId, couponId).subscribe(new BaseSubscriber<BaseResponse<OrderBalanceResponse>>() {
            @Override
            public void onSuccess(BaseResponse<OrderBalanceResponse> response, String message) {
                // Both the OrderBalanceResponse payload and the callback's message reach the view.
                mView.payOrderBalanceSuccess(response.getData(), message);
            }

            @Override
            public void onFailure(String info, int code) {
                // Only the info string is forwarded; the code from onFailure is not.
                mView.payOrderBalancePriceFailed(info);
            }

            @Override
            public void onFailureData(BaseResponse<OrderBalanceResponse> response, String message) {

            }

            @Override
            public void onLoginError(int code, String info) {

            }
        });
    }

    @Override
    public void payWx(String memberId, String paymentMode, String money, String type, String orderId, String couponId) {
        // The six values go to WxPay in the caller's order, and the WxResponse payload reaches the
        // view as it came.
        addSubscribe(dataManager.WxPay(memberId, paymentMode, money, type, orderId, couponId).subscribe(new BaseSubscriber<BaseResponse<WxResponse>>() {
            @Override
            public void onSuccess(BaseResponse<WxResponse> response, String message) {
                mView.payWxSuccess(response.getData());
            }

            @Override
            public void onFailure(String info, int code) {
                // The failure text goes to payWxFailed, separate from the callback that payZfb
                // uses, so the view can tell the two channels apart.
                mView.payWxFailed(info);
            }

            @Override
            public void onFailureData(BaseResponse<WxResponse> response, String message) {

            }

            @Override
            public void onLoginError(int code, String info) {

            }
        }));
    }

    @Override
    public void payZfb(String memberId, String paymentMode, String money, String type, String orderId, String couponId) {
        // This mirrors payWx with ZfbPay and ZfbResponse, using the same argument order and the
        // same success and onFailure routing.
        addSubscribe(dataManager.ZfbPay(memberId, paymentMode, money, type, orderId, couponId).subscribe(new BaseSubscriber<BaseResponse<ZfbResponse>>() {
            @Override
            public void onSuccess(BaseResponse<ZfbResponse> response, String message) {
                mView.payZfbSuccess(response.getData());
            }

            @Override
            public void onFailure(String info, int code) {
                mView.payZfbFailed(info);
            }

            @Override
            public void onFailureData(BaseResponse<ZfbResponse> response, String message) {

            }

            @Override
            public void onLoginError(int code, String info) {

            }
        }));
    }
}
