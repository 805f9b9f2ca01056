/*
 * Declares the wallet view and presenter: getBalance answers through getBalanceSuccess or
 * getBalanceFaild, and getFinanace, called once per page and type, answers with a list or with
 * only a numeric code; getLoginAgainFailed carries a code and an error.
 */
package com.obranix.yixing.module.contract;

import com.obranix.yixing.module.view.IView;
import com.obranix.yixing.presenter.IPresenter;
import com.obranix.yixing.response.FinanceResponse;
import com.obranix.yixing.response.WalletBalanceResponse;

import java.util.List;

/**
 * Wallet contract: balance and deposit, and the paged finance records of one type.
 */
public interface WalletContract {

    interface View extends IView {
        void getBalanceSuccess(WalletBalanceResponse response);

        void getBalanceFaild(String error);

        void getFinanaceSuccess(List<FinanceResponse> responses);

        void getFinanaceFaild(int code);

        void getLoginAgainFailed(int code, String error);
    }

    interface Presenter extends IPresenter<View> {
        void getBalance(String memberId);

        void getFinanace(String memberId, String type, int page);
    }

}
