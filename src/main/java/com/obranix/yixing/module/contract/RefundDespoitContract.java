package com.obranix.yixing.module.contract;

import com.obranix.yixing.module.view.IView;
import com.obranix.yixing.presenter.IPresenter;
import com.obranix.yixing.response.RefundDespoitResponse;

public interface RefundDespoitContract {

    interface View extends IView {
        /**
         * The requested amount is passed back with the response.
         */
        void  RefundDespoitSuccess(RefundDespoitResponse responses,String amount);
        void  RefundDespoitFailed(String error);

    }

    interface Presenter extends IPresenter<RefundDespoitContract.View> {
        /**
         * Amount is sent as a string, after the token.
         */
        void  getWithDraws(String token, String amount);
    }

}
