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
        void  getDespoitCouponList(String token);

        /**
         * payWx and payZfb take the same six strings in different orders; payWx starts with
         * status, payZfb with time.
         */
        void payWx( String status, String partner, String total_fee, String time, String orderId, String userId);

        /**
         * Order: time, userId, status, partner, total_fee, orderId.
         */
        void payZfb(String time, String userId, String status, String partner, String total_fee, String orderId);
    }

}
