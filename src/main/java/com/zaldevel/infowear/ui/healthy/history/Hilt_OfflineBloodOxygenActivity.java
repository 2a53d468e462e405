/*
 * Injects the offline blood oxygen screen. The constructor attaches an OnContextAvailableListener,
 * and once a context exists the callback runs inject(), which gets the component from this
 * activity and passes it the concrete OfflineBloodOxygenActivity.
 */
package com.zaldevel.infowear.ui.healthy.history;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Generated base class of {@link com.zaldevel.infowear.ui.healthy.history.OfflineBloodOxygenActivity}
 * that injects it once its context is available.
 */
public abstract class Hilt_OfflineBloodOxygenActivity extends BaseHistoryActivity {
  private boolean injected = false;

  Hilt_OfflineBloodOxygenActivity() {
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
    // The component is obtained from this same activity, so the activity must implement
    // GeneratedComponentManagerHolder at run time, or this line throws ClassCastException.
    OfflineBloodOxygenActivity_GeneratedInjector generatedInjector = ((OfflineBloodOxygenActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent());
    generatedInjector.injectOfflineBloodOxygenActivity(UnsafeCasts.<OfflineBloodOxygenActivity>unsafeCast(this));
  }
}
