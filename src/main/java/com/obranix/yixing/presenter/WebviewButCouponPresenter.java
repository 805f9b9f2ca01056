/*
 * Creates a payment order for buying a coupon, over WeChat through payWx or over Alipay through
 * payZfb. Both methods pass member id, payment mode, amount, type, area id and coupon id in that
 * order to DataManager.WxPay or ZfbPay, register the subscription with addSubscribe, and hand the
 * unwrapped order data to the view. Ordinary failures and login errors both end in the matching
 * failed callback with the info text. ViolationDetailPesnter calls the same two DataManager
 * methods with a violation id in the area slot, so a change to their parameters affects both
 * presenters.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.base.BaseResponse;
import com.obranix.yixing.module.contract.WebViewCouponContract;
import com.obranix.yixing.network.BaseSubscriber;
import com.obranix.yixing.network.DataManager;
import com.obranix.yixing.response.WxResponse;
import com.obranix.yixing.response.ZfbResponse;

import javax.inject.Inject;

/**
 * Coupon purchase from the activities page: WeChat or Alipay payment order.
 */
public class WebviewButCouponPresenter extends BasePresenter<WebViewCouponContract.View> implements WebViewCouponContract.Presenter {

    @Inject
    public WebviewButCouponPresenter(Activity mContext, DataManager dataManager) {
        super(mContext, dataManager);
    }

    @Override
    public void payWx(String memberId, String paymentMode, String money, String type, String areaId, String couponId) {
        // All six strings go through unchanged. money is not parsed or checked, so its format is
        // whatever the caller built.
        addSubscribe(dataManager.WxPay(memberId, paymentMode, money, type, areaId, couponId).subscribe(new BaseSubscriber<BaseResponse<WxResponse>>() {
            @Override
            public void onSuccess(BaseResponse<WxResponse> response, String message) {
                // Only the order data is passed on; the server message is dropped.
                mView.payWxSuccess(response.getData());
            }

            @Override
            public void onFailure(String info, int code) {
                mView.payWxFailed(info);
            }

            @Override
            public void onFailureData(BaseResponse<WxResponse> response, String message) {

            }

            @Override
            public void onLoginError(int code, String info) {
                // A login error is reported like any other failure, and its code is not passed on.
                mView.payWxFailed(info);
            }
        }));
    }

    @Override
    public void payZfb(String memberId, String paymentMode, String money, String type, String areaId, String couponId) {
        // Same argument order as payWx; only the DataManager method and the response type differ.
        addSubscribe(dataManager.ZfbPay(memberId, paymentMode, money, type, areaId, couponId).subscribe(new BaseSubscriber<BaseResponse<ZfbResponse>>() {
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
                // As in payWx, the code of a login error is dropped and only the info text reaches
                // the view.
                mView.payZfbFailed(info);
            }
        }));
    }
}
