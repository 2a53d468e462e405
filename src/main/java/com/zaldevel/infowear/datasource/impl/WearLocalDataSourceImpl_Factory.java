/*
 * Builds WearLocalDataSourceImpl objects for Dagger from a single Context provider; every get call
 * reads the provider and constructs a new instance via newInstance.
 */
package com.zaldevel.infowear.datasource.impl;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WearLocalDataSourceImpl_Factory implements Factory<WearLocalDataSourceImpl> {
  private final Provider<Context> contextProvider;

  private WearLocalDataSourceImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WearLocalDataSourceImpl get() {
    return newInstance(contextProvider.get());
  }

  public static WearLocalDataSourceImpl_Factory create(Provider<Context> contextProvider) {
    return new WearLocalDataSourceImpl_Factory(contextProvider);
  }

  /**
   * Static constructor path for callers that already hold a Context, bypassing the stored
   * provider.
   */
  public static WearLocalDataSourceImpl newInstance(Context context) {
    return new WearLocalDataSourceImpl(context);
  }
}
