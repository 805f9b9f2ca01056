/*
 * Loads the deposit coupon list for a member and creates WeChat or Alipay payment orders for a
 * deposit. Each method starts one DataManager call, registers it with addSubscribe and maps the
 * outcome onto view callbacks. The list request reports failures by numeric code, while the two
 * payment requests report them by info text. Every data-failure callback is empty.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.base.BaseResponse;
import com.obranix.yixing.module.contract.DespoitContract;
import com.obranix.yixing.network.BaseSubscriber;
import com.obranix.yixing.network.DataManager;
import com.obranix.yixing.response.DespoitCouponListResponse;
import com.obranix.yixing.response.WxResponse;
import com.obranix.yixing.response.ZfbResponse;

import java.util.List;

import javax.inject.Inject;

/**
 * Deposit: the deposit options and deposit-coupon cards on sale, then their WeChat or Alipay
 * payment order.
 */
public class DespoitPresenter extends BasePresenter<DespoitContract.View> implements DespoitContract.Presenter {

    /**
     * Dagger builds this through DespoitPresenter_Factory.
     */
    @Inject
    public DespoitPresenter(Activity mContext, DataManager dataManager) {
        super(mContext, dataManager);
    }

    @Override
    public void getDespoitCouponList(String memberId) {
        // Success passes the response data as is. A failure and a login error both call
        // DespoitCouponListFailed with the code, so the view receives a number instead of a
        // message.
        addSubscribe(dataManager.getDespoitCouponList(memberId).subscribe(new BaseSubscriber<BaseResponse<List<DespoitCouponListResponse>>>() {
            @Override
            public void onSuccess(BaseResponse<List<DespoitCouponListResponse>> response, String message) {
                mView.DespoitCouponListSuccess(response.getData());
            }

            @Override
            public void onFailure(String info, int code) {
                mView.DespoitCouponListFailed(code);
            }

            @Override
            public void onFailureData(BaseResponse<List<DespoitCouponListResponse>> response, String message) {

            }

            @Override
            public void onLoginError(int code, String info) {
                mView.DespoitCouponListFailed(code);
            }
        }));
    }

    /**
     * Arguments in the caller's order: member id, payment mode, money, type, area id, coupon id.
     */
    @Override
    public void payWx(String memberId, String paymentMode, String money, String type, String areaId, String couponId) {
        // The arguments pass to WxPay unchanged. Here the fifth one is an area id, where
        // CooptarionPresenter passes order ids in the same slot.
        addSubscribe(dataManager.WxPay(memberId, paymentMode, money, type, areaId, couponId).subscribe(new BaseSubscriber<BaseResponse<WxResponse>>() {
            @Override
            public void onSuccess(BaseResponse<WxResponse> response, String message) {
                // Only the WxResponse payload reaches the view, and the server message is dropped.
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
                // A login error ends in the same payWxFailed call as a failure.
                mView.payWxFailed(info);
            }
        }));
    }

    @Override
    public void payZfb(String memberId, String paymentMode, String money, String type, String areaId, String couponId) {
        // Same argument order as payWx, sent to ZfbPay. The ZfbResponse payload goes to
        // payZfbSuccess, and both error paths go to payZfbFailed.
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
                mView.payZfbFailed(info);
            }
        }));
    }
}
