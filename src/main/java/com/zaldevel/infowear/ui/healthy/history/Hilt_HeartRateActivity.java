/*
 * Supplies the heart rate screen with its dependencies once. The constructor subscribes to context
 * availability, and the callback calls inject(), which retrieves the component from this activity
 * and injects it into the HeartRateActivity subclass.
 */
package com.zaldevel.infowear.ui.healthy.history;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Generated base class of {@link com.zaldevel.infowear.ui.healthy.history.HeartRateActivity}
 * that injects it once its context is available.
 */
public abstract class Hilt_HeartRateActivity extends BaseHistoryActivity {
  /**
   * This stays false until inject() first runs, and after that every inject() call is a no-op for
   * the life of this activity instance.
   */
  private boolean injected = false;

  Hilt_HeartRateActivity() {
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
    HeartRateActivity_GeneratedInjector generatedInjector = ((HeartRateActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent());
    generatedInjector.injectHeartRateActivity(UnsafeCasts.<HeartRateActivity>unsafeCast(this));
  }
}
