/*
 * Base for the presenters: holds the Activity, the DataManager and the attached view, and collects
 * each request's subscription. attachView must run before any reply arrives, because subclasses
 * call mView from their callbacks. detachView cancels every request still in flight.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.module.view.IView;
import com.obranix.yixing.network.DataManager;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the view, the DataManager and the requests in flight; detachView cancels those requests.
 */
public class BasePresenter<T extends IView> implements IPresenter<T> {

    protected Activity mContext;
    protected T mView;
    protected DataManager dataManager;
    private CompositeSubscription mCompositeSubscription;

    public BasePresenter(Activity mContext, DataManager dataManager) {
        this.mContext = mContext;
        this.dataManager = dataManager;
    }

    /**
     * The set is created on first use, so a presenter that never makes a request never allocates
     * one.
     */
    protected void addSubscribe(Subscription subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void attachView(T view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
            // In RxJava an unsubscribed CompositeSubscription immediately cancels anything added
            // later, so it is dropped here and addSubscribe creates a fresh one if requests
            // resume.
            mCompositeSubscription = null;
        }
    }
}
