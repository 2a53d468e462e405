/*
 * Builds DeviceModel objects for Dagger: create stores a provider of DeviceRepository, and each
 * get call pulls a repository from it and passes it to newInstance, so every get returns a new
 * DeviceModel.
 */
package com.zaldevel.infowear.viewmodel;

import com.zaldevel.infowear.repository.abstraction.DeviceRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DeviceModel_Factory implements Factory<DeviceModel> {
  private final Provider<DeviceRepository> repositoryProvider;

  private DeviceModel_Factory(Provider<DeviceRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DeviceModel get() {
    // The repository is fetched per call, so the provider's scope decides whether models share one
    // instance.
    return newInstance(repositoryProvider.get());
  }

  public static DeviceModel_Factory create(Provider<DeviceRepository> repositoryProvider) {
    return new DeviceModel_Factory(repositoryProvider);
  }

  public static DeviceModel newInstance(DeviceRepository repository) {
    return new DeviceModel(repository);
  }
}
