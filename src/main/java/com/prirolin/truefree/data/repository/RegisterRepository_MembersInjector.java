/*
 * Sets RegisterRepository's lateinit api after the object is built. injectMembers takes it from
 * the stored provider, and the static injectApi takes a ready AccountNetApi, which is the form
 * AppContainer uses.
 */
package com.prirolin.truefree.data.repository;

import com.prirolin.truefree.data.remote.service.AccountNetApi;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the api field on an already-built RegisterRepository.
 */
public final class RegisterRepository_MembersInjector implements MembersInjector<RegisterRepository> {
  private final Provider<AccountNetApi> apiProvider;

  public RegisterRepository_MembersInjector(Provider<AccountNetApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<RegisterRepository> create(Provider<AccountNetApi> apiProvider) {
    return new RegisterRepository_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(RegisterRepository instance) {
    // Asks the provider again on each injection.
    injectApi(instance, apiProvider.get());
  }

  public static void injectApi(RegisterRepository instance, AccountNetApi api) {
    instance.api = api;
  }
}
