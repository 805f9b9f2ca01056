/*
 * Declares the view and presenter for appealing a violation: the view passes one
 * ViolationDetailRequest to submitViolationDeal, and the presenter answers with a success message
 * or an error string.
 */
package com.obranix.yixing.module.contract;

import com.obranix.yixing.bean.ViolationDetailRequest;
import com.obranix.yixing.module.view.IView;
import com.obranix.yixing.presenter.IPresenter;

/**
 * Violation appeal contract: submit the member's appeal of one violation.
 */
public interface ViolationDealContract {

    interface View extends IView {
        void submitViolationDealSuccess(String message);

        void submitViolationDealFailed(String error);
    }

    interface Presenter extends IPresenter<View> {
        void submitViolationDeal(ViolationDetailRequest request);
    }

}
