/*
 * Constructs HelpFeedbackRepository objects for Dagger, passing the data store manager and IO
 * dispatcher to the constructor and then setting the DefaultNetApi field through
 * HelpFeedbackRepository_MembersInjector. A new instance is made on every get call.
 */
package com.prirolin.truefree.data.repository;

import com.prirolin.truefree.base.utils.DataStoreManager;
import com.prirolin.truefree.data.remote.service.DefaultNetApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class HelpFeedbackRepository_Factory implements Factory<HelpFeedbackRepository> {
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * Unlike the other two providers, this one feeds field injection, so its value reaches the
   * repository only after the constructor has finished.
   */
  private final Provider<DefaultNetApi> apiProvider;

  public HelpFeedbackRepository_Factory(Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<DefaultNetApi> apiProvider) {
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public HelpFeedbackRepository get() {
    HelpFeedbackRepository instance = newInstance(dataStoreManagerProvider.get(), ioDispatcherProvider.get());
    HelpFeedbackRepository_MembersInjector.injectApi(instance, apiProvider.get());
    return instance;
  }

  public static HelpFeedbackRepository_Factory create(
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<DefaultNetApi> apiProvider) {
    return new HelpFeedbackRepository_Factory(dataStoreManagerProvider, ioDispatcherProvider, apiProvider);
  }

  /**
   * Yields an instance without the api field set; callers other than get must inject it
   * themselves.
   */
  public static HelpFeedbackRepository newInstance(DataStoreManager dataStoreManager,
      CoroutineDispatcher ioDispatcher) {
    return new HelpFeedbackRepository(dataStoreManager, ioDispatcher);
  }
}
