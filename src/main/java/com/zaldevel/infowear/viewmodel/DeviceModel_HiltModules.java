/*
 * Two Dagger modules that register DeviceModel under a class key held as a name string. KeyModule
 * marks the class in a Boolean map, and BindsModule adds the injected DeviceModel to a ViewModel
 * map.
 */
package com.zaldevel.infowear.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DeviceModel_HiltModules {
  private DeviceModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DeviceModel.class)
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
    @LazyClassKey(DeviceModel.class)
    public abstract ViewModel binds(DeviceModel vm);
  }
}
