package com.obranix.yixing.module.contract;

import com.obranix.yixing.module.view.IView;
import com.obranix.yixing.presenter.IPresenter;

/**
 * Resubmits a failed deposit refund with the Alipay name and account.
 */
public interface WithDrawFailedContract {

    interface View extends IView {
        void WithDrawFailedSuccess(String message);

        void WithDrawFailedFailed(String error);
    }

    interface Presenter extends IPresenter<View> {
        void getWithDrawFailed(String memberId, String financeId, String name, String account);
    }

}
