/*
 * Loads one page of a member's partner contracts for one status through DataManager. The list goes
 * to the view together with the caller's isLoadingMore flag, and login errors go to
 * getLoginAgainFailed.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.base.BaseResponse;
import com.obranix.yixing.module.contract.AgreeListContract;
import com.obranix.yixing.network.BaseSubscriber;
import com.obranix.yixing.network.DataManager;
import com.obranix.yixing.response.AgreeListResponse;

import java.util.List;

import javax.inject.Inject;

/**
 * The member's partner contracts with one status ("0" all, "1" to be completed, "2" completed).
 */
public class AgreeListPesnter extends BasePresenter<AgreeListContract.View> implements AgreeListContract.Presenter {

    @Inject
    public AgreeListPesnter(Activity mContext, DataManager dataManager) {
        super(mContext, dataManager);
    }

    @Override
    public void getAgreeListContract(int page, String memberId, String status, final boolean isLoadingMore) {
        // The subscription joins the base presenter's set, so detachView cancels it.
        addSubscribe(dataManager.getAgreeList(memberId, page, status).subscribe(new BaseSubscriber<BaseResponse<List<AgreeListResponse>>>() {
            @Override
            public void onSuccess(BaseResponse<List<AgreeListResponse>> response, String message) {
                // isLoadingMore is handed back unchanged, so the view can tell whether this page
                // was asked for as a load-more.
                mView.getAgreeListContractSuccess(response.getData(), isLoadingMore);
            }

            @Override
            public void onFailure(String info, int code) {

            }

            @Override
            public void onFailureData(BaseResponse<List<AgreeListResponse>> response, String message) {

            }

            @Override
            public void onLoginError(int code, String info) {
                // A login error passes its code and message straight to the view.
                mView.getLoginAgainFailed(code, info);
            }
        }));
    }
}
