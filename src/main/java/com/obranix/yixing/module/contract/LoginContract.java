/*
 * MVP contract for SMS-code login: getSms requests a code for a phone with a token, Login sends
 * phone, code and device id, and the view receives a LoginReponse or a message.
 */
package com.obranix.yixing.module.contract;

import com.obranix.yixing.module.view.IView;
import com.obranix.yixing.presenter.IPresenter;
import com.obranix.yixing.response.LoginReponse;

public interface LoginContract {

    interface View extends IView {
        void getLoginSuccess(LoginReponse response);
        void getLoginFailed(String message);
        /**
         * Two SMS failure callbacks exist, getSmsFailed and getSmsError, each taking only a
         * message string.
         */
        void getSmsFailed(String message);
        void getSmsSuccess(String message);
        void getSmsError(String message);
    }

    interface Presenter extends IPresenter<LoginContract.View> {
        /**
         * Login takes the phone, SMS code and device id in that order.
         */
        void  Login(String phone, String code, String deviceId);
        void getSms(String phone, String token);
    }

}
