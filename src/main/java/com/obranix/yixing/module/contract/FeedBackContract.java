/*
 * MVP contract for sending feedback: the presenter submits one SendMemberFeedeckRequest object,
 * and the view gets either a message string on success or an error string.
 */
package com.obranix.yixing.module.contract;

import com.obranix.yixing.bean.SendMemberFeedeckRequest;
import com.obranix.yixing.module.view.IView;
import com.obranix.yixing.presenter.IPresenter;

public interface FeedBackContract {

    interface View extends IView {
        void FeedBackSuccess(String message);
        void FeedBackFailed(String error);
    }

    interface Presenter extends IPresenter<FeedBackContract.View> {
        void FeedBackSubmit(SendMemberFeedeckRequest feedeckRequest);
    }

}
