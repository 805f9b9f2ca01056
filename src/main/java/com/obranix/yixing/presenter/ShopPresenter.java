/*
 * Starts payments for the shop screen through the same two DataManager calls that
 * RidingPricePresenter uses, WxPay and ZfbPay. Here the last two positions, which that presenter
 * fills with orderId and couponId, carry areaId and id. DataManager therefore receives whichever
 * values the caller puts in those slots. Success passes the payload to ShopContract.View, and
 * onFailure passes its info string.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.base.BaseResponse;
import com.obranix.yixing.module.contract.ShopContract;
import com.obranix.yixing.network.BaseSubscriber;
import com.obranix.yixing.network.DataManager;
import com.obranix.yixing.response.WxResponse;
import com.obranix.yixing.response.ZfbResponse;

import javax.inject.Inject;

/**
 * The type argument gives mView the two payment callback pairs used below.
 */
public class ShopPresenter extends BasePresenter<ShopContract.View> implements ShopContract.Presenter {

    @Inject
    public ShopPresenter(Activity mContext, DataManager dataManager) {
        super(mContext, dataManager);
    }

    @Override
    public void payWx(String memberId, String paymentMode, String money, String type, String areaId, String id) {
        // The values keep the caller's order: memberId, paymentMode, money, type, areaId, id.
        addSubscribe(dataManager.WxPay(memberId, paymentMode, money, type, areaId, id).subscribe(new BaseSubscriber<BaseResponse<WxResponse>>() {
            @Override
            public void onSuccess(BaseResponse<WxResponse> response, String message) {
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

            }
        }));
    }

    @Override
    public void payZfb(String memberId, String paymentMode, String money, String type, String areaId, String id) {
        // This mirrors payWx with ZfbPay and ZfbResponse and the same six values in the same
        // order.
        addSubscribe(dataManager.ZfbPay(memberId, paymentMode, money, type, areaId, id).subscribe(new BaseSubscriber<BaseResponse<ZfbResponse>>() {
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
