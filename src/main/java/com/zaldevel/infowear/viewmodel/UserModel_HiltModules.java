/*
 * Two Dagger modules that register UserModel under a class key held as a name string. KeyModule
 * marks the class in a Boolean map, and BindsModule adds the injected UserModel to a ViewModel
 * map.
 */
package com.zaldevel.infowear.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class UserModel_HiltModules {
  private UserModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(UserModel.class)
    public static boolean provide() {
      // Only the map key matters, and the value is a fixed marker.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(UserModel.class)
    public abstract ViewModel binds(UserModel vm);
  }
}
