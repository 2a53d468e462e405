/*
 * Produces SportRepositoryImpl objects for Dagger. create wraps three providers in a factory, and
 * get asks each provider for its data source and passes the results to newInstance, which calls
 * the repository constructor.
 */
package com.zaldevel.infowear.repository.impl;

import com.zaldevel.infowear.datasource.abstraction.NetworkDataSource;
import com.zaldevel.infowear.datasource.abstraction.SportLocalDataSource;
import com.zaldevel.infowear.datasource.abstraction.WearDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SportRepositoryImpl_Factory implements Factory<SportRepositoryImpl> {
  private final Provider<SportLocalDataSource> localDataSourceProvider;

  private final Provider<NetworkDataSource> networkDataSourceProvider;

  private final Provider<WearDataSource> wearDataSourceProvider;

  /**
   * Reachable only through create. The providers are stored as given, without null checks.
   */
  private SportRepositoryImpl_Factory(Provider<SportLocalDataSource> localDataSourceProvider,
      Provider<NetworkDataSource> networkDataSourceProvider,
      Provider<WearDataSource> wearDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.networkDataSourceProvider = networkDataSourceProvider;
    this.wearDataSourceProvider = wearDataSourceProvider;
  }

  @Override
  public SportRepositoryImpl get() {
    // Resolution order is SportLocalDataSource, NetworkDataSource, then WearDataSource, following
    // the constructor. Each call yields a distinct repository, even if the providers return shared
    // data sources.
    return newInstance(localDataSourceProvider.get(), networkDataSourceProvider.get(), wearDataSourceProvider.get());
  }

  public static SportRepositoryImpl_Factory create(
      Provider<SportLocalDataSource> localDataSourceProvider,
      Provider<NetworkDataSource> networkDataSourceProvider,
      Provider<WearDataSource> wearDataSourceProvider) {
    return new SportRepositoryImpl_Factory(localDataSourceProvider, networkDataSourceProvider, wearDataSourceProvider);
  }

  /**
   * Static, so the repository can be built from ready data sources with no provider involved.
   */
  public static SportRepositoryImpl newInstance(SportLocalDataSource localDataSource,
      NetworkDataSource networkDataSource, WearDataSource wearDataSource) {
    return new SportRepositoryImpl(localDataSource, networkDataSource, wearDataSource);
  }
}
