/*
 * MVP contract for a list of bike points: getBikePointList takes a token string, and results reach
 * the view through BikePointListSuccess; the view declares no failure callback.
 */
package com.obranix.yixing.module.contract;

import com.obranix.yixing.module.view.IView;
import com.obranix.yixing.presenter.IPresenter;
import com.obranix.yixing.response.BikePointResponse;

import java.util.List;

public interface BikePointListContract {

    interface View extends IView {
        void BikePointListSuccess(List<BikePointResponse> responses);


    }

    interface Presenter extends IPresenter<BikePointListContract.View> {
        void getBikePointList(String token);
    }

}
