/*
 * Dagger factory for an AppUrl. Each get() calls AppModule.provideAppApi again and, through
 * Preconditions.checkNotNull, throws a NullPointerException if that method returns null; create
 * only wraps the module it is given.
 */
package com.obranix.yixing.injector.module;

import com.obranix.yixing.network.AppUrl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideAppApiFactory implements Factory<AppUrl> {
  private final AppModule module;

  public AppModule_ProvideAppApiFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AppUrl get() {
    return Preconditions.checkNotNull(
        module.provideAppApi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppUrl> create(AppModule module) {
    return new AppModule_ProvideAppApiFactory(module);
  }
}
