/*
 * Connects the sleep history screen to dependency injection by registering, in the constructor, a
 * listener that calls inject() once a context is available. inject() then obtains the component
 * from this activity and injects the SleepHistoryActivity subclass.
 */
package com.zaldevel.infowear.ui.healthy.history;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Generated base class of {@link com.zaldevel.infowear.ui.healthy.history.SleepHistoryActivity}
 * that injects it once its context is available.
 */
public abstract class Hilt_SleepHistoryActivity extends BaseHistoryActivity {
  private boolean injected = false;

  Hilt_SleepHistoryActivity() {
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
    // Guards against a second injection when inject() is reached again after the listener has
    // already run it.
    if (injected) {
      return;
    }
    injected = true;
    SleepHistoryActivity_GeneratedInjector generatedInjector = ((SleepHistoryActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent());
    generatedInjector.injectSleepHistoryActivity(UnsafeCasts.<SleepHistoryActivity>unsafeCast(this));
  }
}
