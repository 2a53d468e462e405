/*
 * Builds DeviceRepositoryImpl objects for Dagger. create keeps providers for the wear-local,
 * network and wear data sources, and get resolves one of each and passes them through newInstance
 * to the repository constructor.
 */
package com.zaldevel.infowear.repository.impl;

import com.zaldevel.infowear.datasource.abstraction.NetworkDataSource;
import com.zaldevel.infowear.datasource.abstraction.WearDataSource;
import com.zaldevel.infowear.datasource.abstraction.WearLocalDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DeviceRepositoryImpl_Factory implements Factory<DeviceRepositoryImpl> {
  /**
   * Despite its name, this holds a provider of the WearLocalDataSource interface type; the
   * concrete object is whatever the provider yields.
   */
  private final Provider<WearLocalDataSource> wearLocalDataSourceImplProvider;

  private final Provider<NetworkDataSource> networkDataSourceProvider;

  private final Provider<WearDataSource> wearDataSourceProvider;

  /**
   * Only create calls this constructor. The providers are stored unchecked, so a null one surfaces
   * as a NullPointerException when get runs.
   */
  private DeviceRepositoryImpl_Factory(
      Provider<WearLocalDataSource> wearLocalDataSourceImplProvider,
      Provider<NetworkDataSource> networkDataSourceProvider,
      Provider<WearDataSource> wearDataSourceProvider) {
    this.wearLocalDataSourceImplProvider = wearLocalDataSourceImplProvider;
    this.networkDataSourceProvider = networkDataSourceProvider;
    this.wearDataSourceProvider = wearDataSourceProvider;
  }

  @Override
  public DeviceRepositoryImpl get() {
    // The providers are asked in argument order, wear local first. Every call yields a new
    // repository, while whether the data sources are reused depends on the providers.
    return newInstance(wearLocalDataSourceImplProvider.get(), networkDataSourceProvider.get(), wearDataSourceProvider.get());
  }

  public static DeviceRepositoryImpl_Factory create(
      Provider<WearLocalDataSource> wearLocalDataSourceImplProvider,
      Provider<NetworkDataSource> networkDataSourceProvider,
      Provider<WearDataSource> wearDataSourceProvider) {
    return new DeviceRepositoryImpl_Factory(wearLocalDataSourceImplProvider, networkDataSourceProvider, wearDataSourceProvider);
  }

  public static DeviceRepositoryImpl newInstance(WearLocalDataSource wearLocalDataSourceImpl,
      NetworkDataSource networkDataSource, WearDataSource wearDataSource) {
    return new DeviceRepositoryImpl(wearLocalDataSourceImpl, networkDataSource, wearDataSource);
  }
}
