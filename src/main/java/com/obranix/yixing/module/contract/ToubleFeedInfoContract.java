/*
 * getToubleInfo fetches one fault report by member and feedback id; the view gets either a
 * ToubleFeedInfoResponse or a failure message.
 */
package com.obranix.yixing.module.contract;

import com.obranix.yixing.module.view.IView;
import com.obranix.yixing.presenter.IPresenter;
import com.obranix.yixing.response.ToubleFeedInfoResponse;

/**
 * A submitted fault report and its handling.
 */
public interface ToubleFeedInfoContract {

    interface View extends IView {
        void getToubleInfoSuccess(ToubleFeedInfoResponse response);

        void getToubleInfoFailed(String message);
    }

    interface Presenter extends IPresenter<View> {
        /**
         * feedbackId is an int, while the other contracts pass their ids as strings.
         */
        void getToubleInfo(String memberId, int feedbackId);
    }

}
