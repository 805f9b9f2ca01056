/*
 * Root Dagger graph, built from AppModule, that exposes the application Context and the
 * DataManager to dependent components.
 */
package com.obranix.yixing.injector.component;

import android.content.Context;

import com.obranix.yixing.injector.ContextLife;
import com.obranix.yixing.injector.module.AppModule;
import com.obranix.yixing.network.DataManager;

import javax.inject.Singleton;

import dagger.Component;

@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {

    @ContextLife("Application")
    Context getContext();

    DataManager getDataManager();
}
