/*
 * Contract for attaching a view to a presenter and detaching it again.
 */
package com.obranix.yixing.presenter;

import com.obranix.yixing.module.view.IView;

public interface IPresenter<T extends IView> {

    void attachView(T view);

    void detachView();
}
