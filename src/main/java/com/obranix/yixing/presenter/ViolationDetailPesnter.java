/*
 * Loads one violation's details and creates WeChat or Alipay payment orders for its fine.
 * ViolationDetailsSubmit fetches the violation by member id and violation id. WithDrawWx and
 * WithDrawZfb send the caller's payment mode, amount and type to DataManager.WxPay or ZfbPay, with
 * the violation id in the slot that WebviewButCouponPresenter fills with an area id, and an empty
 * string as coupon id. Each call registers its subscription with addSubscribe and forwards success
 * data or failure info to the view. Login errors are shown as plain failures.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.base.BaseResponse;
import com.obranix.yixing.module.contract.ViolationDetailsContract;
import com.obranix.yixing.network.BaseSubscriber;
import com.obranix.yixing.network.DataManager;
import com.obranix.yixing.response.ViolationDetailReponse;
import com.obranix.yixing.response.WxResponse;
import com.obranix.yixing.response.ZfbResponse;

import javax.inject.Inject;

/**
 * One violation, and the payment order for its fine (type "4", the violation id in place of an
 * area, no coupon).
 */
public class ViolationDetailPesnter extends BasePresenter<ViolationDetailsContract.View> implements ViolationDetailsContract.Presenter {

    @Inject
    public ViolationDetailPesnter(Activity mContext, DataManager dataManager) {
        super(mContext, dataManager);
    }

    @Override
    public void ViolationDetailsSubmit(String memberId, String violationId) {
        // Both ids go through as given, and the view gets the ViolationDetailReponse unwrapped
        // with getData(); the server message is not passed on.
        addSubscribe(dataManager.ViolationInfo(memberId, violationId).subscribe(new BaseSubscriber<BaseResponse<ViolationDetailReponse>>() {
            @Override
            public void onSuccess(BaseResponse<ViolationDetailReponse> response, String message) {
                mView.ViolationDetailsSubmitSuccess(response.getData());
            }

            @Override
            public void onFailure(String info, int code) {
                mView.ViolationDetailsSubmitFailed(info);
            }

            @Override
            public void onFailureData(BaseResponse<ViolationDetailReponse> response, String message) {

            }

            @Override
            public void onLoginError(int code, String info) {
                mView.ViolationDetailsSubmitFailed(info);
            }
        }));
    }

    /**
     * A WeChat ("2") order for the fine; WithDrawZfb makes the Alipay ("3") one.
     */
    @Override
    public void WithDrawWx(String memberId, String paymentMode, String money, String type, String violationId) {
        // paymentMode and type are not fixed in this method, so the view must supply the values
        // the server expects for a fine. money is sent as the caller's string with no parsing or
        // formatting.
        addSubscribe(dataManager.WxPay(memberId, paymentMode, money, type, violationId, "").subscribe(new BaseSubscriber<BaseResponse<WxResponse>>() {
            @Override
            public void onSuccess(BaseResponse<WxResponse> response, String message) {
                // The presenter does not start the payment itself; it only hands the WxResponse to
                // the view.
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
                mView.payWxFailed(info);
            }
        }));
    }

    @Override
    public void WithDrawZfb(String memberId, String paymentMode, String money, String type, String violationId) {
        // Uses the same argument order as WithDrawWx, with the violation id fifth and an empty
        // coupon id last; only the DataManager method and the response type differ.
        addSubscribe(dataManager.ZfbPay(memberId, paymentMode, money, type, violationId, "").subscribe(new BaseSubscriber<BaseResponse<ZfbResponse>>() {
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
                // A login error ends in payZfbFailed with the info text, and its code is not
                // passed on.
                mView.payZfbFailed(info);
            }
        }));
    }
}
