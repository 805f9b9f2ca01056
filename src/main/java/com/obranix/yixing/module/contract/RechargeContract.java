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
        void  getTopUpList(String memberId);

        /**
         * payWx order: member id, payment mode, money, type, area id, coupon id.
         */
        void payWx(String memberId, String paymentMode, String money, String type, String areaId, String couponId);

        /**
         * payZfb takes the same values as payWx, in the same order.
         */
        void payZfb(String memberId, String paymentMode, String money, String type, String areaId, String couponId);
    }

}
