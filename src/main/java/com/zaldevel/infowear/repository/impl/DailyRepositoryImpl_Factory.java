/*
 * Builds DailyRepositoryImpl objects for Dagger. create stores three providers. Each get call then
 * pulls a NetworkDataSource, a DailyLocalDataSource and a WearDataSource from them and hands all
 * three to newInstance, which calls the repository constructor.
 */
package com.zaldevel.infowear.repository.impl;

import com.zaldevel.infowear.datasource.abstraction.DailyLocalDataSource;
import com.zaldevel.infowear.datasource.abstraction.NetworkDataSource;
import com.zaldevel.infowear.datasource.abstraction.WearDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DailyRepositoryImpl_Factory implements Factory<DailyRepositoryImpl> {
  private final Provider<NetworkDataSource> networkDataSourceProvider;

  private final Provider<DailyLocalDataSource> dailyLocalDataSourceProvider;

  private final Provider<WearDataSource> wearDataSourceProvider;

  /**
   * Private, so instances come only from create. The providers are not null-checked, so a null
   * provider fails only when get runs.
   */
  private DailyRepositoryImpl_Factory(
      Provider<NetworkDataSource> networkDataSourceProvider,
      Provider<DailyLocalDataSource> dailyLocalDataSourceProvider,
      Provider<WearDataSource> wearDataSourceProvider) {
    this.networkDataSourceProvider = networkDataSourceProvider;
    this.dailyLocalDataSourceProvider = dailyLocalDataSourceProvider;
    this.wearDataSourceProvider = wearDataSourceProvider;
  }

  @Override
  public DailyRepositoryImpl get() {
    // Java evaluates arguments left to right, so the providers are queried in the order network,
    // daily local, then wear. Every call builds a new repository.
    return newInstance(networkDataSourceProvider.get(), dailyLocalDataSourceProvider.get(), wearDataSourceProvider.get());
  }

  public static DailyRepositoryImpl_Factory create(
      Provider<NetworkDataSource> networkDataSourceProvider,
      Provider<DailyLocalDataSource> dailyLocalDataSourceProvider,
      Provider<WearDataSource> wearDataSourceProvider) {
    return new DailyRepositoryImpl_Factory(networkDataSourceProvider, dailyLocalDataSourceProvider, wearDataSourceProvider);
  }

  /**
   * Lets callers that already hold the data sources build the repository without any providers.
   */
  public static DailyRepositoryImpl newInstance(NetworkDataSource networkDataSource,
      DailyLocalDataSource dailyLocalDataSource, WearDataSource wearDataSource) {
    return new DailyRepositoryImpl(networkDataSource, dailyLocalDataSource, wearDataSource);
  }
}
