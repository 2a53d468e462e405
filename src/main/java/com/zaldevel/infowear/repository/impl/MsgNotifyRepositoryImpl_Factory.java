/*
 * Creates MsgNotifyRepositoryImpl objects for Dagger. create captures providers for the
 * MsgNotifyLocalDataSource, network and wear data sources once. Each get call then resolves them
 * and builds a repository through newInstance.
 */
package com.zaldevel.infowear.repository.impl;

import com.zaldevel.infowear.datasource.abstraction.MsgNotifyLocalDataSource;
import com.zaldevel.infowear.datasource.abstraction.NetworkDataSource;
import com.zaldevel.infowear.datasource.abstraction.WearDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MsgNotifyRepositoryImpl_Factory implements Factory<MsgNotifyRepositoryImpl> {
  /**
   * All three provider fields are final and read only in get, so the factory holds no other state
   * and can be called repeatedly.
   */
  private final Provider<MsgNotifyLocalDataSource> localDataSourceProvider;

  private final Provider<NetworkDataSource> networkDataSourceProvider;

  private final Provider<WearDataSource> wearDataSourceProvider;

  private MsgNotifyRepositoryImpl_Factory(
      Provider<MsgNotifyLocalDataSource> localDataSourceProvider,
      Provider<NetworkDataSource> networkDataSourceProvider,
      Provider<WearDataSource> wearDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.networkDataSourceProvider = networkDataSourceProvider;
    this.wearDataSourceProvider = wearDataSourceProvider;
  }

  @Override
  public MsgNotifyRepositoryImpl get() {
    // Argument order matches the constructor: local, network, wear. The providers are asked in
    // that order, and a new repository is returned each time.
    return newInstance(localDataSourceProvider.get(), networkDataSourceProvider.get(), wearDataSourceProvider.get());
  }

  public static MsgNotifyRepositoryImpl_Factory create(
      Provider<MsgNotifyLocalDataSource> localDataSourceProvider,
      Provider<NetworkDataSource> networkDataSourceProvider,
      Provider<WearDataSource> wearDataSourceProvider) {
    return new MsgNotifyRepositoryImpl_Factory(localDataSourceProvider, networkDataSourceProvider, wearDataSourceProvider);
  }

  /**
   * Direct construction route for callers that already own the three data sources.
   */
  public static MsgNotifyRepositoryImpl newInstance(MsgNotifyLocalDataSource localDataSource,
      NetworkDataSource networkDataSource, WearDataSource wearDataSource) {
    return new MsgNotifyRepositoryImpl(localDataSource, networkDataSource, wearDataSource);
  }
}
