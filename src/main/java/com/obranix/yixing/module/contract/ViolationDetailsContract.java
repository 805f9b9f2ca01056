package com.obranix.yixing.module.contract;

import com.obranix.yixing.module.view.IView;
import com.obranix.yixing.presenter.IPresenter;
import com.obranix.yixing.response.ViolationDetailReponse;
import com.obranix.yixing.response.WxResponse;
import com.obranix.yixing.response.ZfbResponse;

/**
 * Violation details contract: the violation itself and paying its fine.
 */
public interface ViolationDetailsContract {

    interface View extends IView {
        void ViolationDetailsSubmitSuccess(ViolationDetailReponse response);

        void ViolationDetailsSubmitFailed(String error);

        void payWxSuccess(WxResponse response);

        void payWxFailed(String error);

        void payZfbSuccess(ZfbResponse response);

        void payZfbFailed(String error);
    }

    interface Presenter extends IPresenter<View> {
        void ViolationDetailsSubmit(String memberId, String violationId);

        /**
         * Pays the fine with WeChat (payWx* callbacks).
         */
        void WithDrawWx(String memberId, String paymentMode, String money, String type, String violationId);

        /**
         * Pays the fine with Alipay (payZfb* callbacks).
         */
        void WithDrawZfb(String memberId, String paymentMode, String money, String type, String violationId);
    }

}
