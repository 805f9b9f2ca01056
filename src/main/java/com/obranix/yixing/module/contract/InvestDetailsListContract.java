/*
 * MVP contract for an investment details list: the presenter sends a request, and the view
 * receives a List of InvestDetailsResponse through its only callback, with no failure path
 * declared.
 */
package com.obranix.yixing.module.contract;

import com.obranix.yixing.module.view.IView;
import com.obranix.yixing.presenter.IPresenter;
import com.obranix.yixing.response.InvestDetailsResponse;

import java.util.List;

public interface InvestDetailsListContract {

    interface View extends IView {
        void getInvestDetailsListSuccess(List<InvestDetailsResponse> responses);
    }

    interface Presenter extends IPresenter<InvestDetailsListContract.View> {
        /**
         * No paging: the request takes only the member id.
         */
        void getInvestDetailsListContract(String memberId);
    }

}
