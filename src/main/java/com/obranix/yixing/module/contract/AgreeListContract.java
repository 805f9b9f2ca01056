/*
 * MVP contract for a paged agreement list. The request takes a page, member id, status and
 * isLoadingMore flag, and the view's success callback also takes an isLoadingMore flag next to the
 * list.
 */
package com.obranix.yixing.module.contract;

import com.obranix.yixing.module.view.IView;
import com.obranix.yixing.presenter.IPresenter;
import com.obranix.yixing.response.AgreeListResponse;

import java.util.List;

public interface AgreeListContract {

    interface View extends IView {
        void getAgreeListContractSuccess(List<AgreeListResponse> responses, boolean isLoadingMore);

        void getLoginAgainFailed(int code,String error);
    }

    interface Presenter extends IPresenter<AgreeListContract.View> {
        void getAgreeListContract(int page, String memberId,String status,boolean isLoadingMore);
    }

}
