/*
 * Supplies EcgRepositoryImpl objects to Dagger through its Factory interface. The three providers
 * given to create are kept in final fields, and get resolves them into data sources and constructs
 * the repository via newInstance.
 */
package com.zaldevel.infowear.repository.impl;

import com.zaldevel.infowear.datasource.abstraction.EcgLocalDataSource;
import com.zaldevel.infowear.datasource.abstraction.NetworkDataSource;
import com.zaldevel.infowear.datasource.abstraction.WearDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class EcgRepositoryImpl_Factory implements Factory<EcgRepositoryImpl> {
  private final Provider<EcgLocalDataSource> ecgLocalDataSourceProvider;

  private final Provider<NetworkDataSource> networkDataSourceProvider;

  private final Provider<WearDataSource> wearDataSourceProvider;

  /**
   * The private constructor forces use of create. No argument is checked here, so a null provider
   * only fails once get dereferences it.
   */
  private EcgRepositoryImpl_Factory(Provider<EcgLocalDataSource> ecgLocalDataSourceProvider,
      Provider<NetworkDataSource> networkDataSourceProvider,
      Provider<WearDataSource> wearDataSourceProvider) {
    this.ecgLocalDataSourceProvider = ecgLocalDataSourceProvider;
    this.networkDataSourceProvider = networkDataSourceProvider;
    this.wearDataSourceProvider = wearDataSourceProvider;
  }

  @Override
  public EcgRepositoryImpl get() {
    // Each call resolves the ECG local, network and wear data sources in that order and returns a
    // new EcgRepositoryImpl. A provider that throws stops construction before the repository
    // exists.
    return newInstance(ecgLocalDataSourceProvider.get(), networkDataSourceProvider.get(), wearDataSourceProvider.get());
  }

  public static EcgRepositoryImpl_Factory create(
      Provider<EcgLocalDataSource> ecgLocalDataSourceProvider,
      Provider<NetworkDataSource> networkDataSourceProvider,
      Provider<WearDataSource> wearDataSourceProvider) {
    return new EcgRepositoryImpl_Factory(ecgLocalDataSourceProvider, networkDataSourceProvider, wearDataSourceProvider);
  }

  /**
   * Static path that bypasses the providers when the data sources are already at hand.
   */
  public static EcgRepositoryImpl newInstance(EcgLocalDataSource ecgLocalDataSource,
      NetworkDataSource networkDataSource, WearDataSource wearDataSource) {
    return new EcgRepositoryImpl(ecgLocalDataSource, networkDataSource, wearDataSource);
  }
}
