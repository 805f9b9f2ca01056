/*
 * MVP contract for choosing an order coupon: the presenter sends a request, and the List of
 * CouponListResponse reaches the view through a callback named getMessageSuccess.
 */
package com.obranix.yixing.module.contract;

import com.obranix.yixing.module.view.IView;
import com.obranix.yixing.presenter.IPresenter;
import com.obranix.yixing.response.CouponListResponse;

import java.util.List;

public interface OrderCouponListContract {

    interface View extends IView {
        void getMessageSuccess(List<CouponListResponse> responses);
    }

    interface Presenter extends IPresenter<View> {
        /**
         * Coupons are requested with the coupon chosen before (mc_id).
         */
        void getOrderCouponList(String memberId,String mcId);
    }

}
