/*
 * Builds UserModel objects for Dagger: create stores a provider of UserRepository, and each get
 * call pulls a repository from it and passes it to newInstance, so every get returns a new
 * UserModel.
 */
package com.zaldevel.infowear.viewmodel;

import com.zaldevel.infowear.repository.abstraction.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UserModel_Factory implements Factory<UserModel> {
  private final Provider<UserRepository> repositoryProvider;

  private UserModel_Factory(Provider<UserRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UserModel get() {
    // The repository is fetched per call, so the provider's scope decides whether models share
    // one.
    return newInstance(repositoryProvider.get());
  }

  public static UserModel_Factory create(Provider<UserRepository> repositoryProvider) {
    return new UserModel_Factory(repositoryProvider);
  }

  public static UserModel newInstance(UserRepository repository) {
    return new UserModel(repository);
  }
}
