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
        void  getSmsSuccess(String code);
        void  submitCoopetionSuccess(SubmitCoopetionResponse response, String token);
        /**
         * The failure callback receives a string named token, not an error message.
         */
        void  submitCoopetionFalied(String token);
        void  payZfbSuccess(ZfbResponse response);
        void  payZfbFailed(String error);
        void  payWxSuccess(WxResponse response);
        void  payWxFailed(String error);

    }

    interface Presenter extends IPresenter<CooperationContract.View> {
        /**
         * mobile and id are both strings; keep mobile first.
         */
        void  getSms(String mobile,String id);

        void  getMemberContract(String token);

        /**
         * Eight string arguments; amount and payType are strings too, so a misordered call still
         * compiles.
         */
        void  Coopetion(String token, String name, String idCard, String phone, String code, String contractId, String payType, String amount);

        /**
         * payWx puts the token first and amount second.
         */
        void payWx(String token, String amount, String orderId, String payType, String deviceInfo, String user_account);

        /**
         * payZfb takes the same values as payWx but moves token to the end, so arguments cannot be
         * reused positionally.
         */
        void payZfb(String amount, String orderId, String payType, String deviceInfo, String user_account, String token);
    }

}
