/*
 * Wraps AppModule's providesIODispatcher as a dependency-free Dagger factory for
 * CoroutineDispatcher. get calls the module method on every request, and a null from it makes
 * checkNotNullFromProvides throw.
 */
package com.zaldevel.infowear.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class AppModule_ProvidesIODispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return providesIODispatcher();
  }

  public static AppModule_ProvidesIODispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher providesIODispatcher() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesIODispatcher());
  }

  /**
   * Lazy holder, so create always returns the same factory.
   */
  private static final class InstanceHolder {
    static final AppModule_ProvidesIODispatcherFactory INSTANCE = new AppModule_ProvidesIODispatcherFactory();
  }
}
