/*
 * Builds SportLocalDataSourceImpl objects for Dagger from a Context provider and a CoroutineScope
 * provider captured by create. Every get call reads both providers and passes the values through
 * newInstance, so a new data source results each time. The scope it receives is whatever the scope
 * provider returns.
 */
package com.zaldevel.infowear.datasource.impl;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class SportLocalDataSourceImpl_Factory implements Factory<SportLocalDataSourceImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private SportLocalDataSourceImpl_Factory(Provider<Context> contextProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.contextProvider = contextProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public SportLocalDataSourceImpl get() {
    return newInstance(contextProvider.get(), scopeProvider.get());
  }

  public static SportLocalDataSourceImpl_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new SportLocalDataSourceImpl_Factory(contextProvider, scopeProvider);
  }

  public static SportLocalDataSourceImpl newInstance(Context context, CoroutineScope scope) {
    return new SportLocalDataSourceImpl(context, scope);
  }
}
