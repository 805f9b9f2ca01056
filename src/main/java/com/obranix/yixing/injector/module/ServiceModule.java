/*
 * Dagger module that exposes the Service passed to its constructor as a Context tagged
 * @ContextLife("Service"), under the @PerService scope.
 */
package com.obranix.yixing.injector.module;

import android.app.Service;
import android.content.Context;

import com.obranix.yixing.injector.ContextLife;
import com.obranix.yixing.injector.PerService;

import dagger.Provides;

@dagger.Module
public class ServiceModule {

    private final Service mService;

    public ServiceModule(Service service) {
        mService = service;
    }

    @PerService
    @Provides
    @ContextLife("Service")
    public Context provideContext() {
        return mService;
    }

}
