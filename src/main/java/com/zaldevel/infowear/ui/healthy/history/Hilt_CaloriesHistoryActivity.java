/*
 * Hooks the calories history screen into dependency injection. The constructor registers a context
 * listener whose callback runs inject(), which asks this activity for its component and passes it
 * the concrete CaloriesHistoryActivity.
 */
package com.zaldevel.infowear.ui.healthy.history;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Generated base class of {@link com.zaldevel.infowear.ui.healthy.history.CaloriesHistoryActivity}
 * that injects it once its context is available.
 */
public abstract class Hilt_CaloriesHistoryActivity extends BaseHistoryActivity {
  private boolean injected = false;

  Hilt_CaloriesHistoryActivity() {
    super();
    _initHiltInternal();
  }

  /**
   * Initialize hilt.
   */
  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    // Any call after the first returns here without injecting again, whether it comes from the
    // listener or from elsewhere.
    if (injected) {
      return;
    }
    injected = true;
    // Both casts throw ClassCastException unless this object implements
    // GeneratedComponentManagerHolder and its component implements
    // CaloriesHistoryActivity_GeneratedInjector.
    CaloriesHistoryActivity_GeneratedInjector generatedInjector = ((CaloriesHistoryActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent());
    generatedInjector.injectCaloriesHistoryActivity(UnsafeCasts.<CaloriesHistoryActivity>unsafeCast(this));
  }
}
