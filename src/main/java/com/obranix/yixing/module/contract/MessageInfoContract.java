/*
 * MVP contract for one message's details: the view receives a single MessageInfoResponse, the same
 * type MessageContract's read and delete callbacks use.
 */
package com.obranix.yixing.module.contract;

import com.obranix.yixing.module.view.IView;
import com.obranix.yixing.presenter.IPresenter;
import com.obranix.yixing.response.MessageInfoResponse;

public interface MessageInfoContract {

    interface View extends IView {
        void getMessageInfoSuccess(MessageInfoResponse response);
    }

    interface Presenter extends IPresenter<MessageInfoContract.View> {
        /**
         * The member id comes before the message id.
         */
        void getMessageInfo(String memberId, String messageId);
    }

}
