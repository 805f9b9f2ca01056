/*
 * getToubleFeed first loads the fault types offered for one order as a list. submitTouble then
 * sends the report as a SendFeedeckRequest. Each step has its own success and failure callbacks.
 */
package com.obranix.yixing.module.contract;

import com.obranix.yixing.bean.SendFeedeckRequest;
import com.obranix.yixing.module.view.IView;
import com.obranix.yixing.presenter.IPresenter;
import com.obranix.yixing.response.ToubleFeedResponse;

import java.util.List;

/**
 * Fault report for a trip: the form's fault kinds, then the report itself.
 */
public interface ToubleFeedContract {

    interface View extends IView {
        void getToubleFeedSuccess(List<ToubleFeedResponse> responses);

        void getToubleFeedFailed(String message);

        /**
         * Success carries only a message, not a response object.
         */
        void submitToubleSuccess(String message);

        void submitToubleFailed(String message);
    }

    interface Presenter extends IPresenter<View> {
        void getToubleFeed(String memberId, String orderId);

        void submitTouble(SendFeedeckRequest request);
    }

}
