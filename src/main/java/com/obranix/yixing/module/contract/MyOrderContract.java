package com.obranix.yixing.module.contract;

import com.obranix.yixing.module.view.IView;
import com.obranix.yixing.presenter.IPresenter;
import com.obranix.yixing.response.MyOrderResponse;

import java.util.List;

public interface MyOrderContract {

    interface View extends IView {
        /**
         * Receives one page of orders at a time.
         */
        void getMyOrderSuccess(List<MyOrderResponse> reponse);

        void getLoginAgainFailed(int code,String error);
    }

    interface Presenter extends IPresenter<MyOrderContract.View> {
        /**
         * Page first, then member id, then the vehicle type filter as a string.
         */
        void getOrder(int page, String memberId, String typeId);
    }

}
