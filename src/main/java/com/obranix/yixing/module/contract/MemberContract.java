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
        void  submitCoopetionSuccess(SubmitCoopetionResponse response,String token);
        /**
         * The failure callback receives a string named token, not an error message.
         */
        void  submitCoopetionFalied(String token);
        void  payZfbSuccess(ZfbResponse response);
        void  payZfbFailed(String error);
        void  payWxSuccess(WxResponse response);
        void  payWxFailed(String error);
    }

    interface Presenter extends IPresenter<View> {
        void  getMemberContract(String token);
        /**
         * Takes four strings in the order token, name, ID number, phone.
         */
        void  submitCoopetion(String token, String name, String idCard, String phone);
        /**
         * Same six values as payZfb but in a different order; payWx begins with status.
         */
        void payWx( String status, String partner, String total_fee, String time, String orderId, String userId);
        /**
         * Order: time, userId, status, partner, total_fee, orderId.
         */
        void payZfb(String time, String userId, String status, String partner, String total_fee, String orderId);
    }

}
