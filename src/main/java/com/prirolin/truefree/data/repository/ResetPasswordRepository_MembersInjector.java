/*
 * Writes ResetPasswordRepository's api field: create wraps a provider, and injectMembers takes one
 * AccountNetApi from it per call and passes it to injectApi, which assigns the field directly.
 */
package com.prirolin.truefree.data.repository;

import com.prirolin.truefree.data.remote.service.AccountNetApi;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the api field on an already-built ResetPasswordRepository.
 */
public final class ResetPasswordRepository_MembersInjector implements MembersInjector<ResetPasswordRepository> {
  private final Provider<AccountNetApi> apiProvider;

  public ResetPasswordRepository_MembersInjector(Provider<AccountNetApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<ResetPasswordRepository> create(Provider<AccountNetApi> apiProvider) {
    return new ResetPasswordRepository_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(ResetPasswordRepository instance) {
    injectApi(instance, apiProvider.get());
  }

  public static void injectApi(ResetPasswordRepository instance, AccountNetApi api) {
    // Direct assignment works because a Kotlin lateinit property exposes its backing field with
    // the setter's visibility, which is public here.
    instance.api = api;
  }
}
