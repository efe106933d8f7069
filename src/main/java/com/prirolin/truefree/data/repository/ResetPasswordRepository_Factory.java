/*
 * Builds ResetPasswordRepository objects from a data store manager alone, then assigns the
 * AccountNetApi field through ResetPasswordRepository_MembersInjector. Unlike the other repository
 * factories here, it requests no coroutine dispatcher. Each get call returns a newly constructed
 * instance.
 */
package com.prirolin.truefree.data.repository;

import com.prirolin.truefree.base.utils.DataStoreManager;
import com.prirolin.truefree.data.remote.service.AccountNetApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResetPasswordRepository_Factory implements Factory<ResetPasswordRepository> {
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<AccountNetApi> apiProvider;

  public ResetPasswordRepository_Factory(Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<AccountNetApi> apiProvider) {
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public ResetPasswordRepository get() {
    // The API is injected only after the one-argument constructor returns, so the constructor sees
    // no API.
    ResetPasswordRepository instance = newInstance(dataStoreManagerProvider.get());
    ResetPasswordRepository_MembersInjector.injectApi(instance, apiProvider.get());
    return instance;
  }

  public static ResetPasswordRepository_Factory create(
      Provider<DataStoreManager> dataStoreManagerProvider, Provider<AccountNetApi> apiProvider) {
    return new ResetPasswordRepository_Factory(dataStoreManagerProvider, apiProvider);
  }

  public static ResetPasswordRepository newInstance(DataStoreManager dataStoreManager) {
    return new ResetPasswordRepository(dataStoreManager);
  }
}
