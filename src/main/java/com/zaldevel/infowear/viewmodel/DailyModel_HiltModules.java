/*
 * Two Dagger modules that register DailyModel under a class key held as a name string. KeyModule
 * marks the class in a Boolean map, and BindsModule puts the injected DailyModel into a ViewModel
 * map.
 */
package com.zaldevel.infowear.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DailyModel_HiltModules {
  private DailyModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DailyModel.class)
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
    @LazyClassKey(DailyModel.class)
    public abstract ViewModel binds(DailyModel vm);
  }
}
