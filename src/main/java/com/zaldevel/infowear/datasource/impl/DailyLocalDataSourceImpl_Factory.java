/*
 * Builds DailyLocalDataSourceImpl objects for Dagger from the Context and NetworkDataSourceImpl
 * providers stored by create. Each get call asks both providers again, Context first, and hands
 * the results to newInstance. Whether those dependencies are shared therefore depends on the
 * providers, not on this factory.
 */
package com.zaldevel.infowear.datasource.impl;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DailyLocalDataSourceImpl_Factory implements Factory<DailyLocalDataSourceImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<NetworkDataSourceImpl> networkDataSourceProvider;

  private DailyLocalDataSourceImpl_Factory(Provider<Context> contextProvider,
      Provider<NetworkDataSourceImpl> networkDataSourceProvider) {
    this.contextProvider = contextProvider;
    this.networkDataSourceProvider = networkDataSourceProvider;
  }

  @Override
  public DailyLocalDataSourceImpl get() {
    return newInstance(contextProvider.get(), networkDataSourceProvider.get());
  }

  public static DailyLocalDataSourceImpl_Factory create(Provider<Context> contextProvider,
      Provider<NetworkDataSourceImpl> networkDataSourceProvider) {
    return new DailyLocalDataSourceImpl_Factory(contextProvider, networkDataSourceProvider);
  }

  /**
   * Static path for callers that already hold both dependencies, bypassing the stored providers.
   */
  public static DailyLocalDataSourceImpl newInstance(Context context,
      NetworkDataSourceImpl networkDataSource) {
    return new DailyLocalDataSourceImpl(context, networkDataSource);
  }
}
