/*
 * MVP contract for an investment summary: getInvest sends a member id and the view receives one
 * InvestResponse; no failure callback is declared.
 */
package com.obranix.yixing.module.contract;

import com.obranix.yixing.module.view.IView;
import com.obranix.yixing.presenter.IPresenter;
import com.obranix.yixing.response.InvestResponse;

public interface InvestContract {

    interface View extends IView {
        void getInvestSuccess(InvestResponse response);
    }

    interface Presenter extends IPresenter<View> {
        /**
         * Only the member id is sent.
         */
        void getInvest(String memberId);
    }

}
