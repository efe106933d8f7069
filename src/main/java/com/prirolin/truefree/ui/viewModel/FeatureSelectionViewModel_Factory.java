/*
 * Builds FeatureSelectionViewModel instances for Dagger. The factory holds a repository Provider,
 * and each get() asks that provider for a repository and passes it to newInstance, which calls the
 * constructor directly.
 */
package com.prirolin.truefree.ui.viewModel;

import com.prirolin.truefree.data.repository.FeatureSelectionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FeatureSelectionViewModel_Factory implements Factory<FeatureSelectionViewModel> {
  private final Provider<FeatureSelectionRepository> repoProvider;

  public FeatureSelectionViewModel_Factory(Provider<FeatureSelectionRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public FeatureSelectionViewModel get() {
    // Each call builds a new ViewModel, and whether the repository instance is shared depends on
    // the provider passed in.
    return newInstance(repoProvider.get());
  }

  public static FeatureSelectionViewModel_Factory create(
      Provider<FeatureSelectionRepository> repoProvider) {
    return new FeatureSelectionViewModel_Factory(repoProvider);
  }

  // Lets callers that already hold a repository build the ViewModel without going through a
  // Provider.
  public static FeatureSelectionViewModel newInstance(FeatureSelectionRepository repo) {
    return new FeatureSelectionViewModel(repo);
  }
}
