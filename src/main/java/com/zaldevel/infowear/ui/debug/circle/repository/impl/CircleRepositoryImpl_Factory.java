/*
 * Builds CircleRepositoryImpl objects for Dagger. The object is made with create and keeps one
 * NetworkDataSource provider. Each get call pulls a data source from that provider and passes it
 * to newInstance. The provider that was supplied decides whether that data source is shared or
 * new.
 */
package com.zaldevel.infowear.ui.debug.circle.repository.impl;

import com.zaldevel.infowear.datasource.abstraction.NetworkDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CircleRepositoryImpl_Factory implements Factory<CircleRepositoryImpl> {
  private final Provider<NetworkDataSource> networkDataSourceProvider;

  private CircleRepositoryImpl_Factory(Provider<NetworkDataSource> networkDataSourceProvider) {
    this.networkDataSourceProvider = networkDataSourceProvider;
  }

  @Override
  public CircleRepositoryImpl get() {
    // Makes a new repository on every call, because this factory keeps no instance of its own.
    return newInstance(networkDataSourceProvider.get());
  }

  public static CircleRepositoryImpl_Factory create(
      Provider<NetworkDataSource> networkDataSourceProvider) {
    return new CircleRepositoryImpl_Factory(networkDataSourceProvider);
  }

  /**
   * Static entry that builds the repository directly from a data source, without any provider.
   */
  public static CircleRepositoryImpl newInstance(NetworkDataSource networkDataSource) {
    return new CircleRepositoryImpl(networkDataSource);
  }
}
