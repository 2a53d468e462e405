/*
 * Supplies EcgLocalDataSourceImpl objects that need no dependencies; get builds a new one per
 * call.
 */
package com.zaldevel.infowear.datasource.impl;

import dagger.internal.Factory;

public final class EcgLocalDataSourceImpl_Factory implements Factory<EcgLocalDataSourceImpl> {
  @Override
  public EcgLocalDataSourceImpl get() {
    return newInstance();
  }

  public static EcgLocalDataSourceImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EcgLocalDataSourceImpl newInstance() {
    return new EcgLocalDataSourceImpl();
  }

  /**
   * Lazy holder: the JVM builds the single shared factory when create first touches this class.
   */
  private static final class InstanceHolder {
    static final EcgLocalDataSourceImpl_Factory INSTANCE = new EcgLocalDataSourceImpl_Factory();
  }
}
