/*
 * Exposes AppModule's provideApplicationContext as a Dagger factory typed BaseApplication; get
 * reads the Context provider and delegates to the module singleton. The module method's result
 * passes through Preconditions.checkNotNullFromProvides, which throws rather than letting a null
 * reach the graph.
 */
package com.zaldevel.infowear.di;

import android.content.Context;

import com.zaldevel.infowear.base.BaseApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideApplicationContextFactory implements Factory<BaseApplication> {
  private final Provider<Context> contextProvider;

  private AppModule_ProvideApplicationContextFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BaseApplication get() {
    return provideApplicationContext(contextProvider.get());
  }

  public static AppModule_ProvideApplicationContextFactory create(
      Provider<Context> contextProvider) {
    return new AppModule_ProvideApplicationContextFactory(contextProvider);
  }

  /**
   * Static form used when a Context is already at hand.
   */
  public static BaseApplication provideApplicationContext(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideApplicationContext(context));
  }
}
