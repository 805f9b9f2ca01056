package com.obranix.yixing.module.contract;

import com.obranix.yixing.module.view.IView;
import com.obranix.yixing.presenter.IPresenter;
import com.obranix.yixing.response.DespoitCouponListResponse;
import com.obranix.yixing.response.WxResponse;
import com.obranix.yixing.response.ZfbResponse;

import java.util.List;

/**
 * Deposit coupon listing plus payment through two channels.
 */
public interface DespoitContract {

    interface View extends IView {
        void DespoitCouponListSuccess(List<DespoitCouponListResponse> responses);
        /**
         * The coupon list failure carries only a numeric code, no message.
         */
        void DespoitCouponListFailed(int code);
        void payZfbSuccess(ZfbResponse response);
        void  payZfbFailed(String error);
        void payWxSuccess(WxResponse response);
        void  payWxFailed(String error);
    }

    interface Presenter extends IPresenter<View> {
        void  getDespoitCouponList(String memberId);

        /**
         * payWx and payZfb take the same six strings in the same order; both start with the
         * member id.
         */
        void payWx(String memberId, String paymentMode, String money, String type, String areaId, String couponId);

        /**
         * Order: member id, payment mode, money, type, area id, coupon id.
         */
        void payZfb(String memberId, String paymentMode, String money, String type, String areaId, String couponId);
    }

}
