/*
 * Produces LoginRepository objects: the data store manager and IO dispatcher go to the
 * constructor, and the AccountNetApi is afterwards placed into the instance by
 * LoginRepository_MembersInjector. Every get call creates a separate repository.
 */
package com.prirolin.truefree.data.repository;

import com.prirolin.truefree.base.utils.DataStoreManager;
import com.prirolin.truefree.data.remote.service.AccountNetApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class LoginRepository_Factory implements Factory<LoginRepository> {
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<AccountNetApi> apiProvider;

  public LoginRepository_Factory(Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<AccountNetApi> apiProvider) {
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public LoginRepository get() {
    // Providers are queried in argument order: the data store first, then the dispatcher, then the
    // API after construction. The API field is unset while the constructor runs.
    LoginRepository instance = newInstance(dataStoreManagerProvider.get(), ioDispatcherProvider.get());
    LoginRepository_MembersInjector.injectApi(instance, apiProvider.get());
    return instance;
  }

  public static LoginRepository_Factory create(
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<AccountNetApi> apiProvider) {
    return new LoginRepository_Factory(dataStoreManagerProvider, ioDispatcherProvider, apiProvider);
  }

  /**
   * Skips field injection, so the result lacks its AccountNetApi until injectApi is called.
   */
  public static LoginRepository newInstance(DataStoreManager dataStoreManager,
      CoroutineDispatcher ioDispatcher) {
    return new LoginRepository(dataStoreManager, ioDispatcher);
  }
}
