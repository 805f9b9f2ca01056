/*
 * Lets an existing partner sign a further contract: it loads the contract terms for the member,
 * submits the signed contract and starts payment through payWx or payZfb. Each method issues one
 * DataManager request, passes the subscription to addSubscribe and reports through MemberContract
 * view callbacks. Submitting and paying are separate calls. The order ids and money for payment
 * come from the caller and are not stored here.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.base.BaseResponse;
import com.obranix.yixing.module.contract.MemberContract;
import com.obranix.yixing.network.BaseSubscriber;
import com.obranix.yixing.network.DataManager;
import com.obranix.yixing.response.ContractMemberResponse;
import com.obranix.yixing.response.SubmitCoopetionResponse;
import com.obranix.yixing.response.WxResponse;
import com.obranix.yixing.response.ZfbResponse;

import javax.inject.Inject;

/**
 * A partner signing another contract: contract terms, submitting the contract, and paying for it
 * (type "33", the contract order ids in place of an area).
 */
public class MemberContractPresenter extends BasePresenter<MemberContract.View> implements MemberContract.Presenter {

    /**
     * Created by MemberContractPresenter_Factory with the Activity and DataManager, both passed to
     * BasePresenter.
     */
    @Inject
    public MemberContractPresenter(Activity mContext, DataManager dataManager) {
        super(mContext, dataManager);
    }

    @Override
    public void getMemberContract(String memberId) {
        // Loads the contract terms for this member, and the ContractMemberResponse goes to the
        // view unchanged.
        addSubscribe(dataManager.getContractMember(memberId).subscribe(new BaseSubscriber<BaseResponse<ContractMemberResponse>>() {
            @Override
            public void onSuccess(BaseResponse<ContractMemberResponse> response, String message) {
                mView.getMemberContractSuccess(response.getData());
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
     * The partner is already known by member id, so only the number of vehicles, the income
     * option id and the signed contract (Base64 PDF) go with it.
     */
    @Override
    public void submitCoopetion(String memberId, String number, String regular, String contract) {
        // SubmitCoopetion takes nine arguments, and positions two to four, six and nine are null
        // here. number goes fifth, contract seventh and regular eighth. This reverses this
        // method's own order, which puts regular before contract, so the two must not be swapped
        // when editing.
        addSubscribe(dataManager.SubmitCoopetion(memberId, null, null, null, number, null, contract, regular, null).subscribe(new BaseSubscriber<BaseResponse<SubmitCoopetionResponse>>() {
            @Override
            public void onSuccess(BaseResponse<SubmitCoopetionResponse> response, String message) {
                // Success passes both the data and the server message, so the view can show the
                // server's text.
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
                // A login error uses the same submitCoopetionFalied callback as an ordinary
                // failure, so the view cannot tell them apart.
                mView.submitCoopetionFalied(info);
            }
        }));
    }

    /**
     * Arguments: member id, payment mode, money, type, order ids, coupon id.
     */
    @Override
    public void payWx(String memberId, String paymentMode, String money, String type, String ids, String couponId) {
        // All six values are forwarded unchanged and in the same order. money stays a String and
        // is neither parsed nor checked here.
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
                // Login errors and plain failures both end in payWxFailed with the server text.
                mView.payWxFailed(info);
            }
        }));
    }

    @Override
    public void payZfb(String memberId, String paymentMode, String money, String type, String ids, String couponId) {
        // Mirrors payWx, but uses ZfbPay and ZfbResponse. The arguments and the failure routing
        // are the same.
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
