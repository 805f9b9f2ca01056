package com.obranix.yixing.module.contract;

import com.obranix.yixing.module.view.IView;
import com.obranix.yixing.presenter.IPresenter;
import com.obranix.yixing.response.ContractMemberResponse;
import com.obranix.yixing.response.SubmitCoopetionResponse;
import com.obranix.yixing.response.WxResponse;
import com.obranix.yixing.response.ZfbResponse;

/**
 * Covers member contract lookup, SMS code, submission and payment through two payment channels.
 */
public interface CooperationContract {

    interface View extends IView {
        void getCooperationSuccess(ContractMemberResponse response);
        void  getSmsFailed(String error);
        void  getSmsSuccess(String message);
        void  submitCoopetionSuccess(SubmitCoopetionResponse response, String message);
        /**
         * The failure callback receives the server's error message.
         */
        void  submitCoopetionFalied(String error);
        void  payZfbSuccess(ZfbResponse response);
        void  payZfbFailed(String error);
        void  payWxSuccess(WxResponse response);
        void  payWxFailed(String error);

    }

    interface Presenter extends IPresenter<CooperationContract.View> {
        /**
         * mobile and type are both strings; keep mobile first.
         */
        void  getSms(String mobile,String type);

        void  getMemberContract(String memberId);

        /**
         * Eight string arguments; the number of vehicles and the type are strings too, so a
         * misordered call still compiles.
         */
        void  Coopetion(String mobile, String name, String card, String number, String code, String contract, String regular, String type);

        /**
         * payWx puts the member id first and the money third.
         */
        void payWx(String memberId, String paymentMode, String money, String type, String ids, String couponId);

        /**
         * payZfb takes the same values as payWx, in the same order.
         */
        void payZfb(String memberId, String paymentMode, String money, String type, String ids, String couponId);
    }

}
