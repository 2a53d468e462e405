/*
 * Builds MsgNotifyLocalDataSourceImpl objects for Dagger from a Context provider and a Gson
 * provider captured by create. Each get call reads both providers afresh and passes their values,
 * Context first, through newInstance to the constructor.
 */
package com.zaldevel.infowear.datasource.impl;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MsgNotifyLocalDataSourceImpl_Factory implements Factory<MsgNotifyLocalDataSourceImpl> {
  private final Provider<Context> contextProvider;

	private final Provider<Gson> mGsonProvider;

	private MsgNotifyLocalDataSourceImpl_Factory(Provider<Context> contextProvider,
			Provider<Gson> mGsonProvider) {
    this.contextProvider = contextProvider;
	  this.mGsonProvider = mGsonProvider;
  }

  @Override
  public MsgNotifyLocalDataSourceImpl get() {
    return newInstance(contextProvider.get(), mGsonProvider.get());
  }

  public static MsgNotifyLocalDataSourceImpl_Factory create(Provider<Context> contextProvider,
		  Provider<Gson> mGsonProvider) {
    return new MsgNotifyLocalDataSourceImpl_Factory(contextProvider, mGsonProvider);
  }

  /**
   * Direct construction path that bypasses the providers; the Gson argument is passed through
   * unchanged.
   */
  public static MsgNotifyLocalDataSourceImpl newInstance(Context context, Gson mGson) {
    return new MsgNotifyLocalDataSourceImpl(context, mGson);
  }
}
