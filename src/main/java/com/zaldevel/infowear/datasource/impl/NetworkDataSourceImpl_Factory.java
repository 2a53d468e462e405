/*
 * Assembles NetworkDataSourceImpl for Dagger from five providers: a Context, a CoroutineScope, and
 * three data sources typed by their abstraction interfaces, so the graph chooses which
 * implementations are injected. create stores the providers, and each get call queries all five in
 * declaration order. It forwards the results to newInstance, which calls the constructor with the
 * same argument order. The factory caches nothing, so every get call constructs a new
 * NetworkDataSourceImpl.
 */
package com.zaldevel.infowear.datasource.impl;

import android.content.Context;

import com.zaldevel.infowear.datasource.abstraction.EcgLocalDataSource;
import com.zaldevel.infowear.datasource.abstraction.WearDataSource;
import com.zaldevel.infowear.datasource.abstraction.WearLocalDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class NetworkDataSourceImpl_Factory implements Factory<NetworkDataSourceImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<WearDataSource> wearDataSourceProvider;

  private final Provider<WearLocalDataSource> wearLocalDataSourceProvider;

  private final Provider<EcgLocalDataSource> ecgLocalDataSourceProvider;

  private NetworkDataSourceImpl_Factory(Provider<Context> contextProvider,
      Provider<CoroutineScope> scopeProvider, Provider<WearDataSource> wearDataSourceProvider,
      Provider<WearLocalDataSource> wearLocalDataSourceProvider,
      Provider<EcgLocalDataSource> ecgLocalDataSourceProvider) {
    this.contextProvider = contextProvider;
    this.scopeProvider = scopeProvider;
    this.wearDataSourceProvider = wearDataSourceProvider;
    this.wearLocalDataSourceProvider = wearLocalDataSourceProvider;
    this.ecgLocalDataSourceProvider = ecgLocalDataSourceProvider;
  }

  @Override
  public NetworkDataSourceImpl get() {
    // All five providers are read before construction starts, so a failure in any of them leaves
    // no partially built object.
    return newInstance(contextProvider.get(), scopeProvider.get(), wearDataSourceProvider.get(), wearLocalDataSourceProvider.get(), ecgLocalDataSourceProvider.get());
  }

  public static NetworkDataSourceImpl_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineScope> scopeProvider, Provider<WearDataSource> wearDataSourceProvider,
      Provider<WearLocalDataSource> wearLocalDataSourceProvider,
      Provider<EcgLocalDataSource> ecgLocalDataSourceProvider) {
    return new NetworkDataSourceImpl_Factory(contextProvider, scopeProvider, wearDataSourceProvider, wearLocalDataSourceProvider, ecgLocalDataSourceProvider);
  }

  /**
   * Static path for callers already holding the five dependencies; the argument order mirrors the
   * constructor.
   */
  public static NetworkDataSourceImpl newInstance(Context context, CoroutineScope scope,
      WearDataSource wearDataSource, WearLocalDataSource wearLocalDataSource,
      EcgLocalDataSource ecgLocalDataSource) {
    return new NetworkDataSourceImpl(context, scope, wearDataSource, wearLocalDataSource, ecgLocalDataSource);
  }
}
