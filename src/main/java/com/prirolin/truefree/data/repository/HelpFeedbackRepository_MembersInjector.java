/*
 * Sets HelpFeedbackRepository's lateinit api after the object is built. injectMembers takes it
 * from the stored provider, and the static injectApi takes a ready DefaultNetApi, which is the
 * form AppContainer uses.
 */
package com.prirolin.truefree.data.repository;

import com.prirolin.truefree.data.remote.service.DefaultNetApi;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the api field on an already-built HelpFeedbackRepository.
 */
public final class HelpFeedbackRepository_MembersInjector implements MembersInjector<HelpFeedbackRepository> {
  private final Provider<DefaultNetApi> apiProvider;

  public HelpFeedbackRepository_MembersInjector(Provider<DefaultNetApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<HelpFeedbackRepository> create(Provider<DefaultNetApi> apiProvider) {
    return new HelpFeedbackRepository_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(HelpFeedbackRepository instance) {
    // Asks the provider again on each injection.
    injectApi(instance, apiProvider.get());
  }

  public static void injectApi(HelpFeedbackRepository instance, DefaultNetApi api) {
    instance.api = api;
  }
}
