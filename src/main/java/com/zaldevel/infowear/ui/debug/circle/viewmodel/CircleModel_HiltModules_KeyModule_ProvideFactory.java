/*
 * Supplies the key module's boolean to Dagger through one shared factory object. Both get and the
 * static provide pass the call on to KeyModule.provide, which returns true.
 */
package com.zaldevel.infowear.ui.debug.circle.viewmodel;

import dagger.internal.Factory;

public final class CircleModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Returns the same holder instance on every call, instead of making a new factory.
   */
  public static CircleModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CircleModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is loaded on the first create call, so the instance is made once and only at
   * that point.
   */
  private static final class InstanceHolder {
    static final CircleModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CircleModel_HiltModules_KeyModule_ProvideFactory();
  }
}
