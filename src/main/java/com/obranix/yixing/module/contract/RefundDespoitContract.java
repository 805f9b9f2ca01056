package com.obranix.yixing.module.contract;

import com.obranix.yixing.module.view.IView;
import com.obranix.yixing.presenter.IPresenter;
import com.obranix.yixing.response.RefundDespoitResponse;

public interface RefundDespoitContract {

    interface View extends IView {
        /**
         * The server's message is passed with the response.
         */
        void  RefundDespoitSuccess(RefundDespoitResponse responses,String message);
        void  RefundDespoitFailed(String error);

    }

    interface Presenter extends IPresenter<RefundDespoitContract.View> {
        /**
         * The area's deposit setting id is sent as a string, after the member id.
         */
        void  getWithDraws(String memberId, String settingId);
    }

}
