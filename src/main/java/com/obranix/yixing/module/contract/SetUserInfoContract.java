/*
 * The nickname screen calls SetName and learns the outcome through SetUserInfoSuccess, with the
 * server response, or SetUserInfoFailed, with a message.
 */
package com.obranix.yixing.module.contract;

import com.obranix.yixing.module.view.IView;
import com.obranix.yixing.presenter.IPresenter;
import com.obranix.yixing.response.SetUserInfoResponse;

/**
 * Change-nickname contract.
 */
public interface SetUserInfoContract {

    interface View extends IView {
        void SetUserInfoSuccess(SetUserInfoResponse response, String message);

        void SetUserInfoFailed(String message);
    }

    interface Presenter extends IPresenter<View> {
        void SetName(String memberId, String name);
    }

}
