/*
 * Serves the wallet screen with two independent requests. getBalance loads the member's
 * WalletBalanceResponse, and getFinanace loads one page of FinanceResponse records for a given
 * type. Each subscription is registered with addSubscribe, and each success passes the unwrapped
 * data to the view. A login error from either request goes to getLoginAgainFailed with its code
 * and info, while each request has its own callback for ordinary failures. The two methods share
 * no state in this class.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.base.BaseResponse;
import com.obranix.yixing.module.contract.WalletContract;
import com.obranix.yixing.network.BaseSubscriber;
import com.obranix.yixing.network.DataManager;
import com.obranix.yixing.response.FinanceResponse;
import com.obranix.yixing.response.WalletBalanceResponse;

import java.util.List;

import javax.inject.Inject;

/**
 * Wallet: balance with deposit, and the finance records of one type page by page.
 */
public class WalletPresenter extends BasePresenter<WalletContract.View> implements WalletContract.Presenter {

    @Inject
    public WalletPresenter(Activity mContext, DataManager dataManager) {
        super(mContext, dataManager);
    }

    @Override
    public void getBalance(String memberId) {
        addSubscribe(dataManager.getBalance(memberId).subscribe(new BaseSubscriber<BaseResponse<WalletBalanceResponse>>() {
            @Override
            public void onSuccess(BaseResponse<WalletBalanceResponse> response, String message) {
                mView.getBalanceSuccess(response.getData());
            }

            @Override
            public void onFailure(String info, int code) {
                // An ordinary balance failure gives the view the info text.
                mView.getBalanceFaild(info);
            }

            @Override
            public void onFailureData(BaseResponse<WalletBalanceResponse> response, String message) {

            }

            @Override
            public void onLoginError(int code, String info) {
                mView.getLoginAgainFailed(code, info);
            }
        }));
    }

    @Override
    public void getFinanace(String memberId, String type, int page) {
        // Arguments keep the order they were received in. type and page are not checked here, so
        // an empty type or a negative page reaches the server as given.
        addSubscribe(dataManager.getFinance(memberId, type, page).subscribe(new BaseSubscriber<BaseResponse<List<FinanceResponse>>>() {
            @Override
            public void onSuccess(BaseResponse<List<FinanceResponse>> response, String message) {
                mView.getFinanaceSuccess(response.getData());
            }

            @Override
            public void onFailure(String info, int code) {
                // A finance failure passes the numeric code instead of the info text, so the view
                // gets no message for it from this callback.
                mView.getFinanaceFaild(code);
            }

            @Override
            public void onFailureData(BaseResponse<List<FinanceResponse>> response, String message) {

            }

            @Override
            public void onLoginError(int code, String info) {
                mView.getLoginAgainFailed(code, info);
            }
        }));
    }
}
