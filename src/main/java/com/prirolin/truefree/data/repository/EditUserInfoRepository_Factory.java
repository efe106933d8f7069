/*
 * Creates EditUserInfoRepository objects: the data store manager and IO dispatcher are passed to
 * the constructor, and the AccountNetApi and DefaultNetApi are then assigned to the instance's
 * fields through EditUserInfoRepository_MembersInjector. Each get call makes a new instance and
 * asks each provider for its value at that time.
 */
package com.prirolin.truefree.data.repository;

import com.prirolin.truefree.base.utils.DataStoreManager;
import com.prirolin.truefree.data.remote.service.AccountNetApi;
import com.prirolin.truefree.data.remote.service.DefaultNetApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class EditUserInfoRepository_Factory implements Factory<EditUserInfoRepository> {
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * Its value is assigned to the api field after construction and is not passed to the
   * constructor.
   */
  private final Provider<AccountNetApi> apiProvider;

  private final Provider<DefaultNetApi> defaultApiProvider;

  public EditUserInfoRepository_Factory(Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<AccountNetApi> apiProvider,
      Provider<DefaultNetApi> defaultApiProvider) {
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.apiProvider = apiProvider;
    this.defaultApiProvider = defaultApiProvider;
  }

  @Override
  public EditUserInfoRepository get() {
    // Both API fields are still unset at this point, so nothing running inside the constructor can
    // use them.
    EditUserInfoRepository instance = newInstance(dataStoreManagerProvider.get(), ioDispatcherProvider.get());
    EditUserInfoRepository_MembersInjector.injectApi(instance, apiProvider.get());
    EditUserInfoRepository_MembersInjector.injectDefaultApi(instance, defaultApiProvider.get());
    return instance;
  }

  public static EditUserInfoRepository_Factory create(
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<AccountNetApi> apiProvider,
      Provider<DefaultNetApi> defaultApiProvider) {
    return new EditUserInfoRepository_Factory(dataStoreManagerProvider, ioDispatcherProvider, apiProvider, defaultApiProvider);
  }

  /**
   * Returns a repository with api and defaultApi left unset; only get fills them in.
   */
  public static EditUserInfoRepository newInstance(DataStoreManager dataStoreManager,
      CoroutineDispatcher ioDispatcher) {
    return new EditUserInfoRepository(dataStoreManager, ioDispatcher);
  }
}
