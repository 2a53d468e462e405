/*
 * Builds UserLocalDataSourceImpl objects for Dagger from a single Context provider. create stores
 * the provider, and each get call reads it and constructs a new instance through newInstance.
 */
package com.zaldevel.infowear.datasource.impl;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UserLocalDataSourceImpl_Factory implements Factory<UserLocalDataSourceImpl> {
  private final Provider<Context> contextProvider;

  private UserLocalDataSourceImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UserLocalDataSourceImpl get() {
    return newInstance(contextProvider.get());
  }

  public static UserLocalDataSourceImpl_Factory create(Provider<Context> contextProvider) {
    return new UserLocalDataSourceImpl_Factory(contextProvider);
  }

  /**
   * Constructs directly from a caller-supplied Context, bypassing the provider.
   */
  public static UserLocalDataSourceImpl newInstance(Context context) {
    return new UserLocalDataSourceImpl(context);
  }
}
