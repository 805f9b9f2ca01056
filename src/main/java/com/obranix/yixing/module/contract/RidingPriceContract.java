package com.obranix.yixing.module.contract;

import com.obranix.yixing.module.view.IView;
import com.obranix.yixing.presenter.IPresenter;
import com.obranix.yixing.response.OrderBalanceResponse;
import com.obranix.yixing.response.RidingPriceResponse;
import com.obranix.yixing.response.WxResponse;
import com.obranix.yixing.response.ZfbResponse;

public interface RidingPriceContract {

    interface View extends IView {
        /**
         * The price response arrives before any payment call, which needs the trade number-based
         * order.
         */
        void getOrderPriceSuccess(RidingPriceResponse response);
        void payWxSuccess(WxResponse response);
        void  payWxFailed(String error);
        void  payZfbSuccess(ZfbResponse response);
        void  payZfbFailed(String error);
        /**
         * Balance payment success returns the server's message alongside the response.
         */
        void  payOrderBalanceSuccess(OrderBalanceResponse response,String message);
        void  payOrderBalancePriceFailed(String error);
    }

    interface Presenter extends IPresenter<View> {
        void getOrderPrice(String memberId, String orderId);

        /**
         * payWx, payZfb and payOrderPrice take the same six strings in the same order.
         */
        void payWx(String memberId, String paymentMode, String money, String type, String orderId, String couponId);

        void payZfb(String memberId, String paymentMode, String money, String type, String orderId, String couponId);

        /**
         * Same six-string order as payZfb: member id, payment mode, money, type, order id,
         * coupon id.
         */
        void payOrderPrice(String memberId, String paymentMode, String money, String type, String orderId, String couponId);
    }

}
