package com.obranix.yixing.module.contract;

import com.obranix.yixing.module.view.IView;
import com.obranix.yixing.presenter.IPresenter;
import com.obranix.yixing.response.UpdateResponse;

/**
 * App update check (About screen): the server's latest version for this one.
 */
public interface UpdateAppContract {

    interface View extends IView {
        void updateAppSuccess(UpdateResponse response);

        void updateAppFailed(String message);
    }

    interface Presenter extends IPresenter<View> {
        void updateApp();
    }

}
