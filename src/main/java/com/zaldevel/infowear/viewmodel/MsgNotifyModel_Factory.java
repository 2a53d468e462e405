/*
 * Builds MsgNotifyModel objects for Dagger: create stores a provider of MsgNotifyRepository, and
 * each get call obtains a repository from it and passes it to newInstance, so every get returns a
 * new MsgNotifyModel.
 */
package com.zaldevel.infowear.viewmodel;

import com.zaldevel.infowear.repository.abstraction.MsgNotifyRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MsgNotifyModel_Factory implements Factory<MsgNotifyModel> {
  private final Provider<MsgNotifyRepository> repositoryProvider;

  private MsgNotifyModel_Factory(Provider<MsgNotifyRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MsgNotifyModel get() {
    // The repository is fetched per call, so whether models share one depends on the provider's
    // scope.
    return newInstance(repositoryProvider.get());
  }

  public static MsgNotifyModel_Factory create(Provider<MsgNotifyRepository> repositoryProvider) {
    return new MsgNotifyModel_Factory(repositoryProvider);
  }

  public static MsgNotifyModel newInstance(MsgNotifyRepository repository) {
    return new MsgNotifyModel(repository);
  }
}
