/*
 * Builds ConnectRepository objects for Dagger in two steps: the device info, data store and IO
 * dispatcher go through the constructor, then the DefaultNetApi is written into the instance
 * through ConnectRepository_MembersInjector. Every get call constructs a new repository with new
 * and pulls each dependency from its provider at that moment.
 */
package com.prirolin.truefree.data.repository;

import com.prirolin.truefree.base.utils.DataStoreManager;
import com.prirolin.truefree.data.bluetooth.service.IDeviceInfo;
import com.prirolin.truefree.data.remote.service.DefaultNetApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ConnectRepository_Factory implements Factory<ConnectRepository> {
  private final Provider<IDeviceInfo> deviceModelProvider;

  private final Provider<DataStoreManager> dataStoreProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<DefaultNetApi> netApiProvider;

  public ConnectRepository_Factory(Provider<IDeviceInfo> deviceModelProvider,
      Provider<DataStoreManager> dataStoreProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<DefaultNetApi> netApiProvider) {
    this.deviceModelProvider = deviceModelProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.netApiProvider = netApiProvider;
  }

  @Override
  public ConnectRepository get() {
    // Field injection happens only after the constructor returns, so the repository's constructor
    // cannot rely on netApi being set.
    ConnectRepository instance = newInstance(deviceModelProvider.get(), dataStoreProvider.get(), ioDispatcherProvider.get());
    ConnectRepository_MembersInjector.injectNetApi(instance, netApiProvider.get());
    return instance;
  }

  public static ConnectRepository_Factory create(Provider<IDeviceInfo> deviceModelProvider,
      Provider<DataStoreManager> dataStoreProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<DefaultNetApi> netApiProvider) {
    return new ConnectRepository_Factory(deviceModelProvider, dataStoreProvider, ioDispatcherProvider, netApiProvider);
  }

  /**
   * Callers that use this directly get an instance whose netApi field has not been injected; only
   * get adds it.
   */
  public static ConnectRepository newInstance(IDeviceInfo deviceModel,
      DataStoreManager dataStore, CoroutineDispatcher ioDispatcher) {
    return new ConnectRepository(deviceModel, dataStore, ioDispatcher);
  }
}
