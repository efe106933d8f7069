/*
 * Fills ConnectRepository's lateinit netApi after the object is built. injectMembers takes the API
 * from the stored provider, while the static injectNetApi takes a ready API, as AppContainer uses
 * it. Until one of them runs, netApi is unset.
 */
package com.prirolin.truefree.data.repository;

import com.prirolin.truefree.data.remote.service.DefaultNetApi;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the netApi field on an already-built ConnectRepository.
 */
public final class ConnectRepository_MembersInjector implements MembersInjector<ConnectRepository> {
  private final Provider<DefaultNetApi> netApiProvider;

  public ConnectRepository_MembersInjector(Provider<DefaultNetApi> netApiProvider) {
    this.netApiProvider = netApiProvider;
  }

  public static MembersInjector<ConnectRepository> create(Provider<DefaultNetApi> netApiProvider) {
    return new ConnectRepository_MembersInjector(netApiProvider);
  }

  @Override
  public void injectMembers(ConnectRepository instance) {
    // get() runs on every injection, so the provider decides whether instances are shared.
    injectNetApi(instance, netApiProvider.get());
  }

  public static void injectNetApi(ConnectRepository instance, DefaultNetApi netApi) {
    instance.netApi = netApi;
  }
}
