/*
 * Builds UserRepositoryImpl objects for Dagger. create captures providers for the network, user
 * local and wear data sources, and get resolves them and hands them to newInstance, which calls
 * the repository constructor.
 */
package com.zaldevel.infowear.repository.impl;

import com.zaldevel.infowear.datasource.abstraction.NetworkDataSource;
import com.zaldevel.infowear.datasource.abstraction.UserLocalDataSource;
import com.zaldevel.infowear.datasource.abstraction.WearDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UserRepositoryImpl_Factory implements Factory<UserRepositoryImpl> {
  /**
   * Field order follows the constructor parameters: network first, then local, then wear.
   */
  private final Provider<NetworkDataSource> networkDataSourceProvider;

  private final Provider<UserLocalDataSource> localDataSourceProvider;

  private final Provider<WearDataSource> wearDataSourceProvider;

  /**
   * Private, with create as the public entry. Null providers are accepted here and only fail when
   * get is called.
   */
  private UserRepositoryImpl_Factory(Provider<NetworkDataSource> networkDataSourceProvider,
      Provider<UserLocalDataSource> localDataSourceProvider,
      Provider<WearDataSource> wearDataSourceProvider) {
    this.networkDataSourceProvider = networkDataSourceProvider;
    this.localDataSourceProvider = localDataSourceProvider;
    this.wearDataSourceProvider = wearDataSourceProvider;
  }

  @Override
  public UserRepositoryImpl get() {
    // The providers are resolved left to right, and a new UserRepositoryImpl is constructed on
    // every call.
    return newInstance(networkDataSourceProvider.get(), localDataSourceProvider.get(), wearDataSourceProvider.get());
  }

  public static UserRepositoryImpl_Factory create(
      Provider<NetworkDataSource> networkDataSourceProvider,
      Provider<UserLocalDataSource> localDataSourceProvider,
      Provider<WearDataSource> wearDataSourceProvider) {
    return new UserRepositoryImpl_Factory(networkDataSourceProvider, localDataSourceProvider, wearDataSourceProvider);
  }

  /**
   * Usable without the factory when the three data sources already exist.
   */
  public static UserRepositoryImpl newInstance(NetworkDataSource networkDataSource,
      UserLocalDataSource localDataSource, WearDataSource wearDataSource) {
    return new UserRepositoryImpl(networkDataSource, localDataSource, wearDataSource);
  }
}
