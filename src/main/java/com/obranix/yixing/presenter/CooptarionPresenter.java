/*
 * Drives a cooperation application screen: it requests an SMS code, loads the member's contract
 * data, submits the application and creates WeChat or Alipay payment orders. Each method starts
 * one DataManager call, registers the subscription with addSubscribe and forwards the result to
 * the matching view callback. Submitting reads the member id from shared preferences rather than
 * taking it as an argument, while the payment methods take it from the caller. The data-failure
 * callbacks are empty everywhere, and the contract lookup also leaves its failure and login-error
 * callbacks empty.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;
import android.content.Context;

import com.obranix.yixing.Constant;
import com.obranix.yixing.base.BaseResponse;
import com.obranix.yixing.module.contract.CooperationContract;
import com.obranix.yixing.network.BaseSubscriber;
import com.obranix.yixing.network.DataManager;
import com.obranix.yixing.response.ContractMemberResponse;
import com.obranix.yixing.response.SmsResponse;
import com.obranix.yixing.response.SubmitCoopetionResponse;
import com.obranix.yixing.response.WxResponse;
import com.obranix.yixing.response.ZfbResponse;
import com.obranix.yixing.util.SPUtils;

import javax.inject.Inject;

/**
 * Partner application: contract terms, SMS code, submitting the application, and paying for the
 * contract (type "33", the contract order ids in place of an area).
 */
public class CooptarionPresenter extends BasePresenter<CooperationContract.View> implements CooperationContract.Presenter {

    /**
     * Dagger supplies both arguments through CooptarionPresenter_Factory.
     */
    @Inject
    public CooptarionPresenter(Activity mContext, DataManager dataManager) {
        super(mContext, dataManager);
    }

    @Override
    public void getSms(String mobile, String type) {
        addSubscribe(dataManager.getSms(mobile, type).subscribe(new BaseSubscriber<BaseResponse<SmsResponse>>() {
            @Override
            public void onSuccess(BaseResponse<SmsResponse> response, String message) {
                // Only the server's message text is passed on, and the SmsResponse payload is
                // ignored.
                mView.getSmsSuccess(message);
            }

            @Override
            public void onFailure(String info, int code) {
                mView.getSmsFailed(info);
            }

            @Override
            public void onFailureData(BaseResponse<SmsResponse> response, String message) {

            }

            @Override
            public void onLoginError(int code, String info) {
                // A login error is reported the same way as a failure, through getSmsFailed with
                // the info text.
                mView.getSmsFailed(info);
            }
        }));
    }

    @Override
    public void getMemberContract(String memberId) {
        addSubscribe(dataManager.getContractMember(memberId).subscribe(new BaseSubscriber<BaseResponse<ContractMemberResponse>>() {
            @Override
            public void onSuccess(BaseResponse<ContractMemberResponse> response, String message) {
                // Only success reaches the view, and on any failure getCooperationSuccess is
                // simply not called.
                mView.getCooperationSuccess(response.getData());
            }

            @Override
            public void onFailure(String info, int code) {

            }

            @Override
            public void onFailureData(BaseResponse<ContractMemberResponse> response, String message) {

            }

            @Override
            public void onLoginError(int code, String info) {

            }
        }));
    }

    /**
     * Arguments in the caller's order: mobile, name, ID number, number of vehicles, SMS code,
     * signed contract (Base64 PDF), income option id, type. The application is filed for the
     * logged-in member.
     */
    @Override
    public void Coopetion(String mobile, String name, String card, String number, String code, String contract, String regular, String type) {
        // The member id comes from the private preferences file under Constant.MEMBER_ID, so a
        // member id has to be stored there before this runs. If the key is absent, whatever
        // SPUtils.getString returns for a missing key is sent.
        String memberId = new SPUtils(mContext, Constant.cfgFileName, Context.MODE_PRIVATE).getString(Constant.MEMBER_ID);
        // The stored member id goes first, followed by the caller's eight arguments in the order
        // they arrived.
        addSubscribe(dataManager.SubmitCoopetion(memberId, mobile, name, card, number, code, contract, regular, type).subscribe(new BaseSubscriber<BaseResponse<SubmitCoopetionResponse>>() {
            @Override
            public void onSuccess(BaseResponse<SubmitCoopetionResponse> response, String message) {
                // Both the response payload and the server message go to the view, unlike the SMS
                // and contract calls.
                mView.submitCoopetionSuccess(response.getData(), message);
            }

            @Override
            public void onFailure(String info, int code) {
                mView.submitCoopetionFalied(info);
            }

            @Override
            public void onFailureData(BaseResponse<SubmitCoopetionResponse> response, String message) {

            }

            @Override
            public void onLoginError(int code, String info) {
                mView.submitCoopetionFalied(info);
            }
        }));
    }

    /**
     * Arguments in the caller's order: member id, payment mode, money, type, order ids, coupon id.
     */
    @Override
    public void payWx(String memberId, String paymentMode, String money, String type, String ids, String couponId) {
        // All six arguments go to DataManager.WxPay unchanged and in order. Only the WxResponse
        // payload of a success reaches the view, not the message.
        addSubscribe(dataManager.WxPay(memberId, paymentMode, money, type, ids, couponId).subscribe(new BaseSubscriber<BaseResponse<WxResponse>>() {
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
                // A failure and a login error both report through payWxFailed with the info text.
                mView.payWxFailed(info);
            }
        }));
    }

    @Override
    public void payZfb(String memberId, String paymentMode, String money, String type, String ids, String couponId) {
        // Mirrors payWx, but it calls DataManager.ZfbPay and reports through the payZfb view
        // callbacks; the argument order is the same.
        addSubscribe(dataManager.ZfbPay(memberId, paymentMode, money, type, ids, couponId).subscribe(new BaseSubscriber<BaseResponse<ZfbResponse>>() {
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
