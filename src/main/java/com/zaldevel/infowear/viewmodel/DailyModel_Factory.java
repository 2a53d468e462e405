/*
 * Builds DailyModel objects for Dagger: create wraps a provider of DailyRepository, and each get
 * call asks that provider for a repository and hands it to newInstance, so every get returns a new
 * DailyModel.
 */
package com.zaldevel.infowear.viewmodel;

import com.zaldevel.infowear.repository.abstraction.DailyRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DailyModel_Factory implements Factory<DailyModel> {
  private final Provider<DailyRepository> repositoryProvider;

  private DailyModel_Factory(Provider<DailyRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DailyModel get() {
    // The repository is fetched per call, so the provider's own scope decides whether models share
    // one.
    return newInstance(repositoryProvider.get());
  }

  public static DailyModel_Factory create(Provider<DailyRepository> repositoryProvider) {
    return new DailyModel_Factory(repositoryProvider);
  }

  public static DailyModel newInstance(DailyRepository repository) {
    return new DailyModel(repository);
  }
}
