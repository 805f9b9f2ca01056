package com.obranix.yixing.module.contract;

import com.obranix.yixing.module.view.IView;
import com.obranix.yixing.presenter.IPresenter;
import com.obranix.yixing.response.ContractMemberResponse;
import com.obranix.yixing.response.SubmitCoopetionResponse;
import com.obranix.yixing.response.WxResponse;
import com.obranix.yixing.response.ZfbResponse;

/**
 * Member contract flow: fetch, submit, then pay through one of two channels.
 */
public interface MemberContract {

    interface View extends IView {
        void getMemberContractSuccess(ContractMemberResponse response);
        void  submitCoopetionSuccess(SubmitCoopetionResponse response,String message);
        /**
         * The failure callback receives the server's error message.
         */
        void  submitCoopetionFalied(String error);
        void  payZfbSuccess(ZfbResponse response);
        void  payZfbFailed(String error);
        void  payWxSuccess(WxResponse response);
        void  payWxFailed(String error);
    }

    interface Presenter extends IPresenter<View> {
        void  getMemberContract(String memberId);
        /**
         * Takes four strings in the order member id, number of vehicles, income option, contract.
         */
        void  submitCoopetion(String memberId, String number, String regular, String contract);
        /**
         * Same six values as payZfb, in the same order; payWx begins with the member id.
         */
        void payWx(String memberId, String paymentMode, String money, String type, String ids, String couponId);
        /**
         * Order: member id, payment mode, money, type, order ids, coupon id.
         */
        void payZfb(String memberId, String paymentMode, String money, String type, String ids, String couponId);
    }

}
