/*
 * MVP contract for one order's details: the view receives a single OrderDetailResponse; no failure
 * callback is declared.
 */
package com.obranix.yixing.module.contract;

import com.obranix.yixing.module.view.IView;
import com.obranix.yixing.presenter.IPresenter;
import com.obranix.yixing.response.OrderDetailResponse;

public interface OrderDetailContract {

    interface View extends IView {
        void getOrderDetailSuccess(OrderDetailResponse responses);
    }

    interface Presenter extends IPresenter<View> {
        /**
         * The member id comes before the order id.
         */
        void getOrderDetailInfo(String memberId, String orderId);
    }

}
