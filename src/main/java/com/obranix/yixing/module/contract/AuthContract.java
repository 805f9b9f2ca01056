package com.obranix.yixing.module.contract;

import com.obranix.yixing.module.view.IView;
import com.obranix.yixing.presenter.IPresenter;
import com.obranix.yixing.response.AuthResponse;

public interface AuthContract {

    interface View extends IView {
        /**
         * name comes back with the response, alongside what was passed to submitAuth.
         */
        void authSuccess(AuthResponse response,String name);
        void  authFailed(String error);
    }

    interface Presenter extends IPresenter<View> {
        /**
         * All three arguments are plain strings; the order is name, ID number, token.
         */
        void submitAuth(String name,String idcard,String token);
    }

}
