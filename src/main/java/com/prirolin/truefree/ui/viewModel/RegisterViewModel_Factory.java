/*
 * Builds RegisterViewModel instances for Dagger from a repository and three coroutine dispatchers,
 * each held as a Provider. create wraps the providers, get resolves each one afresh and hands the
 * values to newInstance, which calls the constructor directly.
 */
package com.prirolin.truefree.ui.viewModel;

import com.prirolin.truefree.data.repository.RegisterRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class RegisterViewModel_Factory implements Factory<RegisterViewModel> {
  /**
   * Providers are stored rather than values so each get call pulls a value from every provider at
   * that moment.
   */
  private final Provider<RegisterRepository> repoProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  public RegisterViewModel_Factory(Provider<RegisterRepository> repoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider) {
    this.repoProvider = repoProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.defaultDispatcherProvider = defaultDispatcherProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
  }

  @Override
  public RegisterViewModel get() {
    // Argument order must match the constructor: repository, then io, default and main
    // dispatchers; the three share one type, so a swap would still compile.
    return newInstance(repoProvider.get(), ioDispatcherProvider.get(), defaultDispatcherProvider.get(), mainDispatcherProvider.get());
  }

  public static RegisterViewModel_Factory create(Provider<RegisterRepository> repoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider) {
    return new RegisterViewModel_Factory(repoProvider, ioDispatcherProvider, defaultDispatcherProvider, mainDispatcherProvider);
  }

  /**
   * Static so callers holding plain values can build the view model without any providers.
   */
  public static RegisterViewModel newInstance(RegisterRepository repo,
      CoroutineDispatcher ioDispatcher, CoroutineDispatcher defaultDispatcher,
      CoroutineDispatcher mainDispatcher) {
    return new RegisterViewModel(repo, ioDispatcher, defaultDispatcher, mainDispatcher);
  }
}
