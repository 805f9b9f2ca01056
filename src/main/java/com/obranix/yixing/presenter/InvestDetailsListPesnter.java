/*
 * Requests a member's investment detail list from DataManager and hands it to the view. The single
 * method registers its subscription with addSubscribe and reacts only to success. The failure,
 * data-failure and login-error callbacks are empty, so the view is not called when the request
 * fails.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.base.BaseResponse;
import com.obranix.yixing.module.contract.InvestDetailsListContract;
import com.obranix.yixing.network.BaseSubscriber;
import com.obranix.yixing.network.DataManager;
import com.obranix.yixing.response.InvestDetailsResponse;

import java.util.List;

import javax.inject.Inject;

/**
 * Partner income details, grouped by day.
 */
public class InvestDetailsListPesnter extends BasePresenter<InvestDetailsListContract.View> implements InvestDetailsListContract.Presenter {

    @Inject
    public InvestDetailsListPesnter(Activity mContext, DataManager dataManager) {
        super(mContext, dataManager);
    }

    @Override
    public void getInvestDetailsListContract(String memberId) {
        // Only the member id is sent and there is no paging parameter, so one call returns
        // whatever list the server sends.
        addSubscribe(dataManager.InvestDetailsList(memberId).subscribe(new BaseSubscriber<BaseResponse<List<InvestDetailsResponse>>>() {
            @Override
            public void onSuccess(BaseResponse<List<InvestDetailsResponse>> response, String message) {
                mView.getInvestDetailsListSuccess(response.getData());
            }

            @Override
            public void onFailure(String info, int code) {

            }

            @Override
            public void onFailureData(BaseResponse<List<InvestDetailsResponse>> response, String message) {

            }

            @Override
            public void onLoginError(int code, String info) {

            }
        }));
    }
}
