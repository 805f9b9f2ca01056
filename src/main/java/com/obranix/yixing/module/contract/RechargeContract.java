package com.obranix.yixing.module.contract;

import com.obranix.yixing.module.view.IView;
import com.obranix.yixing.presenter.IPresenter;
import com.obranix.yixing.response.TopUpResponse;
import com.obranix.yixing.response.WxResponse;
import com.obranix.yixing.response.ZfbResponse;

import java.util.List;

public interface RechargeContract {

    interface View extends IView {
        /**
         * Top-up list success and failure are reported separately from the payment outcomes.
         */
        void getTopUpSuccess(List<TopUpResponse> responses);
        void getTopUpFailed(String error);
        void  payZfbSuccess(ZfbResponse response);
        void  payZfbFailed(String error);
        void  payWxSuccess(WxResponse response);
        void  payWxFailed(String error);
    }

    interface Presenter extends IPresenter<View> {
        void  getTopUpList(String token);

        /**
         * payWx order: orderNo, amount, subject, body, token, notifyUrl.
         */
        void payWx(String orderNo, String amount, String subject, String body, String token, String notifyUrl);

        /**
         * payZfb keeps orderNo first and notifyUrl last but moves amount after token, so the two
         * calls are not positionally interchangeable.
         */
        void payZfb(String orderNo, String subject, String body, String token, String amount, String notifyUrl);
    }

}
