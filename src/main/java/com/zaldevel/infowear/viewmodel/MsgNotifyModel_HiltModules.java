/*
 * Two Dagger modules that register MsgNotifyModel under a class key held as a name string.
 * KeyModule marks the class in a Boolean map, and BindsModule adds the injected MsgNotifyModel to
 * a ViewModel map.
 */
package com.zaldevel.infowear.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MsgNotifyModel_HiltModules {
  private MsgNotifyModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MsgNotifyModel.class)
    public static boolean provide() {
      // A fixed marker, since the class key alone carries the meaning.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MsgNotifyModel.class)
    public abstract ViewModel binds(MsgNotifyModel vm);
  }
}
