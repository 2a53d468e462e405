/*
 * Holds the two Dagger modules that register CircleModel with Hilt's view model lookup. Both use
 * the same lazy class key.
 */
package com.zaldevel.infowear.ui.debug.circle.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CircleModel_HiltModules {
  private CircleModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds CircleModel to the ViewModel map. The map key is resolved from the class name only when
     * it is needed.
     */
    @Binds
    @IntoMap
    @LazyClassKey(CircleModel.class)
    public abstract ViewModel binds(CircleModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds a true entry under the same key, so the key set shows that CircleModel is available for
     * injection.
     */
    @Provides
    @IntoMap
    @LazyClassKey(CircleModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
