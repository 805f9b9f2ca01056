/*
 * MVP contract for the message inbox: getMessage loads a page of messages, readMessage and
 * delMessage act on one message by member and message id, and the view has a callback for each.
 */
package com.obranix.yixing.module.contract;

import com.obranix.yixing.module.view.IView;
import com.obranix.yixing.presenter.IPresenter;
import com.obranix.yixing.response.MessageInfoResponse;
import com.obranix.yixing.response.MessageResponse;

import java.util.List;

public interface MessageContract {

    interface View extends IView {
        void getMessageSuccess(List<MessageResponse> responses);
        void  getMessageLoginError(int status,String error);
        void readMessageSuccess(MessageInfoResponse response);
        void delMessageSuccess(MessageInfoResponse response,int position);
    }

    interface Presenter extends IPresenter<View> {
        void getMessage(int page, String memberId);
        void readMessage(String memberId,String messageId);
        /**
         * delMessage takes an int list position, and delMessageSuccess also carries an int
         * position next to the response.
         */
        void delMessage(String memberId,String messageId,int position);
    }

}
