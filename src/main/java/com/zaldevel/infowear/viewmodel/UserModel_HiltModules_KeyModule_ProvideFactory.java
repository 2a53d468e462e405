/*
 * Turns KeyModule's constant true into a Dagger Factory<Boolean>. With no state, create returns
 * one shared instance, which the holder class builds lazily on first access.
 */
package com.zaldevel.infowear.viewmodel;

import dagger.internal.Factory;

public final class UserModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The boolean from provide is boxed to Boolean here.
    return provide();
  }

  public static UserModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return UserModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final UserModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UserModel_HiltModules_KeyModule_ProvideFactory();
  }
}
