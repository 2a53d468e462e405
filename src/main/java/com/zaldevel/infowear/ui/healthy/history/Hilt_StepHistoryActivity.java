/*
 * Prepares the step history screen's dependencies. A context listener registered by the
 * constructor triggers inject(), which resolves the component from this activity and injects the
 * StepHistoryActivity subclass, guarded so it runs only once.
 */
package com.zaldevel.infowear.ui.healthy.history;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Generated base class of {@link com.zaldevel.infowear.ui.healthy.history.StepHistoryActivity}
 * that injects it once its context is available.
 */
public abstract class Hilt_StepHistoryActivity extends BaseHistoryActivity {
  private boolean injected = false;

  Hilt_StepHistoryActivity() {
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
    if (injected) {
      return;
    }
    injected = true;
    StepHistoryActivity_GeneratedInjector generatedInjector = ((StepHistoryActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent());
    // The same object is passed in, cast to StepHistoryActivity, so the injector acts on the
    // members of that subclass.
    generatedInjector.injectStepHistoryActivity(UnsafeCasts.<StepHistoryActivity>unsafeCast(this));
  }
}
