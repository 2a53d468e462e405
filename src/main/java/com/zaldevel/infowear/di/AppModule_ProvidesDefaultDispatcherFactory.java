/*
 * Wraps AppModule's providesDefaultDispatcher as a dependency-free Dagger factory for
 * CoroutineDispatcher. get calls the module method each time, and checkNotNullFromProvides throws
 * if it returns null.
 */
package com.zaldevel.infowear.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class AppModule_ProvidesDefaultDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return providesDefaultDispatcher();
  }

  public static AppModule_ProvidesDefaultDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher providesDefaultDispatcher() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesDefaultDispatcher());
  }

  /**
   * Single shared factory, built by the JVM on first use of create.
   */
  private static final class InstanceHolder {
    static final AppModule_ProvidesDefaultDispatcherFactory INSTANCE = new AppModule_ProvidesDefaultDispatcherFactory();
  }
}
