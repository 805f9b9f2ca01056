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
         * Balance payment success returns a code string alongside the response.
         */
        void  payOrderBalanceSuccess(OrderBalanceResponse response,String code);
        void  payOrderBalancePriceFailed(String error);
    }

    interface Presenter extends IPresenter<View> {
        void getOrderPrice(String token, String tradeNo);

        /**
         * payWx starts with status; payZfb and payOrderPrice share the other order.
         */
        void payWx( String status, String partner, String total_fee, String time, String orderId, String userId);

        void payZfb(String time, String userId, String status, String partner, String total_fee, String orderId);

        /**
         * Same six-string order as payZfb: time, userId, status, partner, total_fee, orderId.
         */
        void payOrderPrice(String time, String userId, String status, String partner, String total_fee, String orderId);
    }

}
