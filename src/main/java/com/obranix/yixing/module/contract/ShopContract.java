/*
 * View and presenter methods for paying from the shop page. payWx and payZfb take the same six
 * arguments, and each answers through its own success or failure callback.
 */
package com.obranix.yixing.module.contract;

import com.obranix.yixing.module.view.IView;
import com.obranix.yixing.presenter.IPresenter;
import com.obranix.yixing.response.WxResponse;
import com.obranix.yixing.response.ZfbResponse;

/**
 * Shop page payment contract: WeChat and Alipay payment orders.
 */
public interface ShopContract {

    interface View extends IView {
        void payWxSuccess(WxResponse response);

        void payWxFailed(String error);

        void payZfbSuccess(ZfbResponse response);

        void payZfbFailed(String error);
    }

    interface Presenter extends IPresenter<View> {
        /**
         * Every argument, the money included, is passed as a string.
         */
        void payWx(String memberId, String paymentMode, String money, String type, String areaId, String id);

        void payZfb(String memberId, String paymentMode, String money, String type, String areaId, String id);
    }

}
