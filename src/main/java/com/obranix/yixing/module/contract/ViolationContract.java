/*
 * Declares the view and presenter for the violation list: the presenter fetches one page of a
 * member's violations and hands back the list, or a numeric code with an error through
 * getLoginAgainFailed.
 */
package com.obranix.yixing.module.contract;

import com.obranix.yixing.module.view.IView;
import com.obranix.yixing.presenter.IPresenter;
import com.obranix.yixing.response.ViolationListResponse;

import java.util.List;

/**
 * Violation list contract: one page of the member's violations.
 */
public interface ViolationContract {

    interface View extends IView {
        void getViolationListuccess(List<ViolationListResponse> responses);

        void getLoginAgainFailed(int code, String error);
    }

    interface Presenter extends IPresenter<View> {
        void getViolationList(int page, String memberId);
    }

}
