/*
 * Loads one page of a member's trips, filtered by a type id, and passes the response list to the
 * view. Login errors are forwarded with their code and text. The plain-failure and data-failure
 * callbacks make no view call.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.base.BaseResponse;
import com.obranix.yixing.module.contract.MyOrderContract;
import com.obranix.yixing.network.BaseSubscriber;
import com.obranix.yixing.network.DataManager;
import com.obranix.yixing.response.MyOrderResponse;

import java.util.List;

import javax.inject.Inject;

/**
 * Presenter for the trip lists (all "0", bicycles "1", e-bikes "2"), one page at a time.
 */
public class MyOrderPesnter extends BasePresenter<MyOrderContract.View> implements MyOrderContract.Presenter {

    @Inject
    public MyOrderPesnter(Activity mContext, DataManager dataManager) {
        super(mContext, dataManager);
    }

    @Override
    public void getOrder(int page, String memberId, String typeId) {
        // page is sent as given, with no range check here, so the caller's page numbering goes
        // straight to the server.
        addSubscribe(dataManager.getMyOrder(page, memberId, typeId).subscribe(new BaseSubscriber<BaseResponse<List<MyOrderResponse>>>() {
            @Override
            public void onSuccess(BaseResponse<List<MyOrderResponse>> response, String message) {
                mView.getMyOrderSuccess(response.getData());
            }

            @Override
            public void onFailure(String info, int code) {

            }

            @Override
            public void onFailureData(BaseResponse<List<MyOrderResponse>> response, String message) {

            }

            @Override
            public void onLoginError(int code, String info) {
                // This is the only failure path in this class that reaches the view. code and info
                // come straight from BaseSubscriber.
                mView.getLoginAgainFailed(code, info);
            }
        }));
    }
}
