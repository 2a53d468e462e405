/*
 * Builds EcgModel objects for Dagger: create keeps a provider of EcgRepository, and each get call
 * takes a repository from it and passes it to newInstance, so every get returns a new EcgModel.
 */
package com.zaldevel.infowear.viewmodel;

import com.zaldevel.infowear.repository.abstraction.EcgRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class EcgModel_Factory implements Factory<EcgModel> {
  private final Provider<EcgRepository> repositoryProvider;

  private EcgModel_Factory(Provider<EcgRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public EcgModel get() {
    // The repository is fetched per call, so sharing depends on the provider's scope.
    return newInstance(repositoryProvider.get());
  }

  public static EcgModel_Factory create(Provider<EcgRepository> repositoryProvider) {
    return new EcgModel_Factory(repositoryProvider);
  }

  public static EcgModel newInstance(EcgRepository repository) {
    return new EcgModel(repository);
  }
}
