/*
 * Fetches one page of a member's violations for the view. getViolationList passes memberId and
 * page to DataManager.getViolationList in that order, which is the reverse of its own parameter
 * order, and registers the subscription with addSubscribe. A success hands over the list. An
 * ordinary failure calls the same success callback with an empty ArrayList, and a login error goes
 * to getLoginAgainFailed with its code and info.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.base.BaseResponse;
import com.obranix.yixing.module.contract.ViolationContract;
import com.obranix.yixing.network.BaseSubscriber;
import com.obranix.yixing.network.DataManager;
import com.obranix.yixing.response.ViolationListResponse;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * One page of the member's violations.
 */
public class ViolationPesnter extends BasePresenter<ViolationContract.View> implements ViolationContract.Presenter {

    @Inject
    public ViolationPesnter(Activity mContext, DataManager dataManager) {
        super(mContext, dataManager);
    }

    @Override
    public void getViolationList(int page, String memberId) {
        // The page number is passed through unchanged; where numbering starts is decided by the
        // caller and the server, not here.
        addSubscribe(dataManager.getViolationList(memberId, page).subscribe(new BaseSubscriber<BaseResponse<List<ViolationListResponse>>>() {
            @Override
            public void onSuccess(BaseResponse<List<ViolationListResponse>> response, String message) {
                mView.getViolationListuccess(response.getData());
            }

            @Override
            public void onFailure(String info, int code) {
                // The view has no failure callback: an empty page stops its refresh spinner.
                mView.getViolationListuccess(new ArrayList<ViolationListResponse>());
            }

            @Override
            public void onFailureData(BaseResponse<List<ViolationListResponse>> response, String message) {

            }

            @Override
            public void onLoginError(int code, String info) {
                // Unlike an ordinary failure, a login error keeps both its code and its info when
                // it reaches the view.
                mView.getLoginAgainFailed(code, info);
            }
        }));
    }
}
