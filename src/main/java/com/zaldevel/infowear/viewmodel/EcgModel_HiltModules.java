/*
 * Two Dagger modules that register EcgModel under a class key held as a name string. KeyModule
 * marks the class in a Boolean map, and BindsModule adds the injected EcgModel to a ViewModel map.
 */
package com.zaldevel.infowear.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EcgModel_HiltModules {
  private EcgModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(EcgModel.class)
    public static boolean provide() {
      // This is a marker value, and the class key is what matters.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(EcgModel.class)
    public abstract ViewModel binds(EcgModel vm);
  }
}
