/*
 * Builds a new DataManager on every get() call, taking AppUrl from the injected Provider at that
 * moment, so AppUrl's scoping is set by the Provider's supplier.
 */
package com.obranix.yixing.network;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataManager_Factory implements Factory<DataManager> {
  private final Provider<AppUrl> appApiProvider;

  public DataManager_Factory(Provider<AppUrl> appApiProvider) {
    this.appApiProvider = appApiProvider;
  }

  @Override
  public DataManager get() {
    return new DataManager(appApiProvider.get());
  }

  public static Factory<DataManager> create(Provider<AppUrl> appApiProvider) {
    return new DataManager_Factory(appApiProvider);
  }
}
