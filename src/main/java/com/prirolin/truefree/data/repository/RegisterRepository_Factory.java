/*
 * Creates RegisterRepository objects for Dagger by constructing each one from a data store manager
 * and IO dispatcher, then assigning its AccountNetApi with
 * RegisterRepository_MembersInjector.injectApi. No instance is cached here; each get call runs
 * new.
 */
package com.prirolin.truefree.data.repository;

import com.prirolin.truefree.base.utils.DataStoreManager;
import com.prirolin.truefree.data.remote.service.AccountNetApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class RegisterRepository_Factory implements Factory<RegisterRepository> {
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * Kept apart from the constructor arguments because the repository receives this value through
   * field injection.
   */
  private final Provider<AccountNetApi> apiProvider;

  public RegisterRepository_Factory(Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<AccountNetApi> apiProvider) {
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public RegisterRepository get() {
    // The repository exists briefly without an API, so its constructor must not depend on that
    // field.
    RegisterRepository instance = newInstance(dataStoreManagerProvider.get(), ioDispatcherProvider.get());
    RegisterRepository_MembersInjector.injectApi(instance, apiProvider.get());
    return instance;
  }

  public static RegisterRepository_Factory create(
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<AccountNetApi> apiProvider) {
    return new RegisterRepository_Factory(dataStoreManagerProvider, ioDispatcherProvider, apiProvider);
  }

  /**
   * Static, so a repository can be built without providers, but the API field then stays unset.
   */
  public static RegisterRepository newInstance(DataStoreManager dataStoreManager,
      CoroutineDispatcher ioDispatcher) {
    return new RegisterRepository(dataStoreManager, ioDispatcher);
  }
}
