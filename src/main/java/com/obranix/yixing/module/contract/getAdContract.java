/*
 * Declares the splash view and presenter: getAd takes the ad position as a string, and the view
 * receives the ad list, a failure message or an error string.
 */
package com.obranix.yixing.module.contract;

import com.obranix.yixing.module.view.IView;
import com.obranix.yixing.presenter.IPresenter;
import com.obranix.yixing.response.AdResponse;

import java.util.List;

/**
 * Splash ad contract: the ads of one position ("1" = splash).
 */
public interface getAdContract {

    interface View extends IView {
        void getAdSuccess(List<AdResponse> response);

        void getAdFailed(String message);

        void getAdError(String error);
    }

    interface Presenter extends IPresenter<View> {
        void getAd(String type);
    }

}
