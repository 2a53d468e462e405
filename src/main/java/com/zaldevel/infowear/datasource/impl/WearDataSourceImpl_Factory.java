/*
 * Builds WearDataSourceImpl objects for Dagger from a WearLocalDataSource provider and a Context
 * provider, both stored by create. Each get call reads the local data source first, then the
 * Context, and passes them in that order to newInstance. Unlike the sibling factories, this one
 * takes the Context second.
 */
package com.zaldevel.infowear.datasource.impl;

import android.content.Context;

import com.zaldevel.infowear.datasource.abstraction.WearLocalDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WearDataSourceImpl_Factory implements Factory<WearDataSourceImpl> {
  /**
   * Typed by the abstraction interface, so whichever implementation the graph binds to
   * WearLocalDataSource is injected.
   */
  private final Provider<WearLocalDataSource> wearlocalDataSourceProvider;

  private final Provider<Context> contextProvider;

  private WearDataSourceImpl_Factory(Provider<WearLocalDataSource> wearlocalDataSourceProvider,
      Provider<Context> contextProvider) {
    this.wearlocalDataSourceProvider = wearlocalDataSourceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public WearDataSourceImpl get() {
    return newInstance(wearlocalDataSourceProvider.get(), contextProvider.get());
  }

  public static WearDataSourceImpl_Factory create(
      Provider<WearLocalDataSource> wearlocalDataSourceProvider,
      Provider<Context> contextProvider) {
    return new WearDataSourceImpl_Factory(wearlocalDataSourceProvider, contextProvider);
  }

  public static WearDataSourceImpl newInstance(WearLocalDataSource wearlocalDataSource,
      Context context) {
    return new WearDataSourceImpl(wearlocalDataSource, context);
  }
}
