/*
 * Dagger module that hands the Activity given at construction to the object graph, both as a
 * Context tagged @ContextLife("Activity") and as an Activity, each under the @PerActivity scope.
 */
package com.obranix.yixing.injector.module;

import android.app.Activity;
import android.content.Context;

import com.obranix.yixing.injector.ContextLife;
import com.obranix.yixing.injector.PerActivity;

import dagger.Provides;

@dagger.Module
public class ActivityModule {

    private final Activity mActivity;

    public ActivityModule(Activity activity) {
        this.mActivity = activity;
    }

    @PerActivity
    @Provides
    @ContextLife("Activity")
    public Context provideContext() {
        return mActivity;
    }

    @PerActivity
    @Provides
    public Activity provideActivity() {
        return mActivity;
    }

}
