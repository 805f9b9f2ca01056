/*
 * Empty MVP contract: View and Presenter add nothing, so implementing them needs only the methods
 * of IView and IPresenter.
 */
package com.obranix.yixing.module.contract;

import com.obranix.yixing.module.view.IView;
import com.obranix.yixing.presenter.IPresenter;

public interface DefaultContract {


    interface View extends IView {
    }

    interface Presenter extends IPresenter<View> {
    }

}
