/*
 * Wraps KeyModule's constant true as a Dagger Factory<Boolean>. The factory keeps no state, so
 * create returns one shared instance that the holder class creates lazily on first access.
 */
package com.zaldevel.infowear.viewmodel;

import dagger.internal.Factory;

public final class MsgNotifyModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The boolean from provide is boxed to Boolean here.
    return provide();
  }

  public static MsgNotifyModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MsgNotifyModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final MsgNotifyModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MsgNotifyModel_HiltModules_KeyModule_ProvideFactory();
  }
}
