/*
 * Dagger-style implementation of AppComponent. The Builder requires an AppModule, the constructor
 * wires every provider once, and the two accessors only read from those providers.
 */
package com.obranix.yixing.injector.component;

import android.content.Context;

import com.obranix.yixing.injector.module.AppModule;
import com.obranix.yixing.injector.module.AppModule_ProvideAppApiFactory;
import com.obranix.yixing.injector.module.AppModule_ProvideApplicationContextFactory;
import com.obranix.yixing.network.AppUrl;
import com.obranix.yixing.network.DataManager;
import com.obranix.yixing.network.DataManager_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Application component: one application Context and one AppUrl for the process; a new
 * DataManager on each request.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<Context> provideApplicationContextProvider;

  private Provider<AppUrl> provideAppApiProvider;

  private Provider<DataManager> dataManagerProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // DoubleCheck caches the first result, so provideApplicationContext runs at most once per
    // component.
    this.provideApplicationContextProvider =
        DoubleCheck.provider(AppModule_ProvideApplicationContextFactory.create(builder.appModule));
    this.provideAppApiProvider =
        DoubleCheck.provider(AppModule_ProvideAppApiFactory.create(builder.appModule));
    // Left uncached, this factory builds each DataManager from the one cached AppUrl, so all of
    // them share a single Retrofit API.
    this.dataManagerProvider = DataManager_Factory.create(provideAppApiProvider);
  }

  @Override
  public Context getContext() {
    return provideApplicationContextProvider.get();
  }

  @Override
  public DataManager getDataManager() {
    return dataManagerProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    public AppComponent build() {
      // build fails fast without a module, because every provider in initialize reads
      // builder.appModule.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // A null module is rejected here, at the setter, rather than later at build.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
