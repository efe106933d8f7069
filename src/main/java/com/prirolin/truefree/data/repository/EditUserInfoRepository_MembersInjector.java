/*
 * Fills the api and defaultApi fields of an existing EditUserInfoRepository, either from the
 * stored providers via injectMembers or from values passed to the static helpers, which
 * EditUserInfoRepository_Factory calls directly after construction.
 */
package com.prirolin.truefree.data.repository;

import com.prirolin.truefree.data.remote.service.AccountNetApi;
import com.prirolin.truefree.data.remote.service.DefaultNetApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditUserInfoRepository_MembersInjector implements MembersInjector<EditUserInfoRepository> {
  private final Provider<AccountNetApi> apiProvider;

  private final Provider<DefaultNetApi> defaultApiProvider;

  public EditUserInfoRepository_MembersInjector(Provider<AccountNetApi> apiProvider,
      Provider<DefaultNetApi> defaultApiProvider) {
    this.apiProvider = apiProvider;
    this.defaultApiProvider = defaultApiProvider;
  }

  public static MembersInjector<EditUserInfoRepository> create(
      Provider<AccountNetApi> apiProvider, Provider<DefaultNetApi> defaultApiProvider) {
    return new EditUserInfoRepository_MembersInjector(apiProvider, defaultApiProvider);
  }

  @Override
  public void injectMembers(EditUserInfoRepository instance) {
    // Each call asks both providers again, api first and then defaultApi.
    injectApi(instance, apiProvider.get());
    injectDefaultApi(instance, defaultApiProvider.get());
  }

  public static void injectApi(EditUserInfoRepository instance, AccountNetApi api) {
    // Plain assignment without a null check, so a null api is stored as given.
    instance.api = api;
  }

  public static void injectDefaultApi(EditUserInfoRepository instance, DefaultNetApi defaultApi) {
    instance.defaultApi = defaultApi;
  }
}
