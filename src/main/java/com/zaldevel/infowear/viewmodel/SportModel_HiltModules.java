/*
 * Two Dagger modules that register SportModel under a class key held as a name string. KeyModule
 * marks the class in a Boolean map, and BindsModule adds the injected SportModel to a ViewModel
 * map.
 */
package com.zaldevel.infowear.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SportModel_HiltModules {
  private SportModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SportModel.class)
    public static boolean provide() {
      // The value is only a marker, and the map key carries the meaning.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SportModel.class)
    public abstract ViewModel binds(SportModel vm);
  }
}
