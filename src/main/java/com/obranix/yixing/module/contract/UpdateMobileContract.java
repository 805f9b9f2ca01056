package com.obranix.yixing.module.contract;

import com.obranix.yixing.module.view.IView;
import com.obranix.yixing.presenter.IPresenter;
import com.obranix.yixing.response.UpdateMobileReponse;

/**
 * Change the bound mobile: an SMS code to the new number, then the number with that code.
 */
public interface UpdateMobileContract {

    interface View extends IView {
        void getSmsSuccess(String message);

        void getSmsFailed(String message);

        void updateMobileSuccess(UpdateMobileReponse response, String message);

        void updateMobileFailed(String message);
    }

    interface Presenter extends IPresenter<View> {
        void getSms(String mobile);

        void updateMobile(String memberId, String mobile, String code);
    }

}
