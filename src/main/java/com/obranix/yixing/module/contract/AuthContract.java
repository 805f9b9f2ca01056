package com.obranix.yixing.module.contract;

import com.obranix.yixing.module.view.IView;
import com.obranix.yixing.presenter.IPresenter;
import com.obranix.yixing.response.AuthResponse;

public interface AuthContract {

    interface View extends IView {
        /**
         * The server's message comes back with the response.
         */
        void authSuccess(AuthResponse response,String message);
        void  authFailed(String error);
    }

    interface Presenter extends IPresenter<View> {
        /**
         * All three arguments are plain strings; the order is member id, name, ID number.
         */
        void submitAuth(String memberId,String name,String card);
    }

}
