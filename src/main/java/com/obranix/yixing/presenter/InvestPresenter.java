/*
 * Fetches one member's earnings summary and passes the response data object to the view. The
 * request comes from the inherited DataManager, and its subscription is handed to addSubscribe.
 * Only the success callback calls the view.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.base.BaseResponse;
import com.obranix.yixing.module.contract.InvestContract;
import com.obranix.yixing.network.BaseSubscriber;
import com.obranix.yixing.network.DataManager;
import com.obranix.yixing.response.InvestResponse;

import javax.inject.Inject;

/**
 * Partner earnings summary.
 */
public class InvestPresenter extends BasePresenter<InvestContract.View> implements InvestContract.Presenter {

    /**
     * Dagger builds this through InvestPresenter_Factory, which supplies the Activity and the
     * DataManager; both go straight to BasePresenter.
     */
    @Inject
    public InvestPresenter(Activity mContext, DataManager dataManager) {
        super(mContext, dataManager);
    }

    @Override
    public void getInvest(String memberId) {
        addSubscribe(dataManager.getInvest(memberId).subscribe(new BaseSubscriber<BaseResponse<InvestResponse>>() {
            @Override
            public void onSuccess(BaseResponse<InvestResponse> response, String message) {
                // The payload from getData() is passed on as it is, with no check made here on its
                // content.
                mView.getInvestSuccess(response.getData());
            }

            @Override
            public void onFailure(String info, int code) {

            }

            @Override
            public void onFailureData(BaseResponse<InvestResponse> response, String message) {

            }

            @Override
            public void onLoginError(int code, String info) {

            }
        }));
    }
}
