/*
 * Drives a partner withdrawal: the presenter loads balance and contract details, obtains an Alipay
 * authorisation, sends an SMS code for the WeChat or Alipay route, and then submits the amount
 * with the authorisation code and SMS code. Each step answers through its own view callbacks.
 */
package com.obranix.yixing.module.contract;

import com.obranix.yixing.module.view.IView;
import com.obranix.yixing.presenter.IPresenter;
import com.obranix.yixing.response.ContractMemberResponse;
import com.obranix.yixing.response.PartnetBalanceResponse;
import com.obranix.yixing.response.ZfbAuthResponse;

/**
 * Partner withdrawal contract: balance, Alipay authorisation, SMS check and the withdrawal itself.
 */
public interface WithDrawPutWardContract {

    interface View extends IView {
        void getSmsWxSuccess(String message);

        void getSmsZfbSuccess(String message);

        void getSmsWxFailed(String error);

        void getSmsZfbFailed(String error);

        void getMemberContractSuccess(ContractMemberResponse response);

        void getSmsFailed(String error);

        /**
         * Unlike getSmsFailed, this callback carries no text, so the view must supply its own
         * message.
         */
        void getSmsError();

        void getPartnerBalanceSuccess(PartnetBalanceResponse response);

        void ZfbAuthSuccess(ZfbAuthResponse response);

        void WithDrawSuccess(String message);

        void WithDrawFailed(String error);
    }

    interface Presenter extends IPresenter<View> {
        /**
         * Loads the balance and the member's contract details (the mobile the SMS code goes to).
         */
        void getBalance(String memberId);

        void ZfbAuth(String memberId);

        void SendZfbSms(String mobile, String type);

        void SendwxSms(String mobile, String type);

        /**
         * authCode and code come from the authorisation and SMS steps; unlike getBalance and
         * ZfbAuth, no memberId is passed.
         */
        void withDrawZfb(String money, String type, String authCode, String code);

        void withDrawWx(String money, String type, String authCode, String code);
    }

}
