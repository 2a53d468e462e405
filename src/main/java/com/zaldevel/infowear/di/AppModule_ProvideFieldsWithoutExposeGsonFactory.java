/*
 * Wraps AppModule's provideFieldsWithoutExposeGson as a dependency-free Dagger factory returning
 * Gson. Each get call invokes the module method again, and checkNotNullFromProvides rejects a null
 * result.
 */
package com.zaldevel.infowear.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideFieldsWithoutExposeGsonFactory implements Factory<Gson> {
  @Override
  public Gson get() {
    return provideFieldsWithoutExposeGson();
  }

  public static AppModule_ProvideFieldsWithoutExposeGsonFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Gson provideFieldsWithoutExposeGson() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideFieldsWithoutExposeGson());
  }

  /**
   * Lazily holds the one shared factory handed out by create.
   */
  private static final class InstanceHolder {
    static final AppModule_ProvideFieldsWithoutExposeGsonFactory INSTANCE = new AppModule_ProvideFieldsWithoutExposeGsonFactory();
  }
}
