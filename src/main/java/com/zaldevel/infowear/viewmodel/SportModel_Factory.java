/*
 * Builds SportModel objects for Dagger: create keeps a provider of SportRepository, and each get
 * call takes a repository from it and hands it to newInstance, so every get returns a new
 * SportModel.
 */
package com.zaldevel.infowear.viewmodel;

import com.zaldevel.infowear.repository.abstraction.SportRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SportModel_Factory implements Factory<SportModel> {
  private final Provider<SportRepository> repositoryProvider;

  private SportModel_Factory(Provider<SportRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SportModel get() {
    // The repository is fetched per call, so the provider's scope decides any sharing.
    return newInstance(repositoryProvider.get());
  }

  public static SportModel_Factory create(Provider<SportRepository> repositoryProvider) {
    return new SportModel_Factory(repositoryProvider);
  }

  public static SportModel newInstance(SportRepository repository) {
    return new SportModel(repository);
  }
}
