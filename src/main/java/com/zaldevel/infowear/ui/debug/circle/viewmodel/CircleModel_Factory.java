/*
 * Builds CircleModel view models for Dagger. The object is made with create and holds a
 * CircleRepository provider. Each get call asks that provider for a repository and hands it to the
 * CircleModel constructor through newInstance.
 */
package com.zaldevel.infowear.ui.debug.circle.viewmodel;

import com.zaldevel.infowear.ui.debug.circle.repository.abstraction.CircleRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CircleModel_Factory implements Factory<CircleModel> {
  private final Provider<CircleRepository> repositoryProvider;

  private CircleModel_Factory(Provider<CircleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CircleModel get() {
    // Returns a fresh CircleModel each time. The repository it receives may be shared, depending
    // on the provider.
    return newInstance(repositoryProvider.get());
  }

  public static CircleModel_Factory create(Provider<CircleRepository> repositoryProvider) {
    return new CircleModel_Factory(repositoryProvider);
  }

  public static CircleModel newInstance(CircleRepository repository) {
    return new CircleModel(repository);
  }
}
