/*
 * Sets LoginRepository's lateinit api after the object is built. injectMembers takes it from the
 * stored provider, and the static injectApi takes a ready AccountNetApi, which is the form
 * AppContainer uses.
 */
package com.prirolin.truefree.data.repository;

import com.prirolin.truefree.data.remote.service.AccountNetApi;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the api field on an already-built LoginRepository.
 */
public final class LoginRepository_MembersInjector implements MembersInjector<LoginRepository> {
  private final Provider<AccountNetApi> apiProvider;

  public LoginRepository_MembersInjector(Provider<AccountNetApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<LoginRepository> create(Provider<AccountNetApi> apiProvider) {
    return new LoginRepository_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(LoginRepository instance) {
    // Asks the provider again on each injection.
    injectApi(instance, apiProvider.get());
  }

  public static void injectApi(LoginRepository instance, AccountNetApi api) {
    instance.api = api;
  }
}
