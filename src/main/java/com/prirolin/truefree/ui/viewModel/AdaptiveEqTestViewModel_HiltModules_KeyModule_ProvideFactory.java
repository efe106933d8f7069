/*
 * Wraps the AdaptiveEqTest key string in a Dagger Factory, so create() hands out a single instance
 * built lazily by the holder class and get() delegates to the static provide().
 */
package com.prirolin.truefree.ui.viewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AdaptiveEqTestViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AdaptiveEqTestViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws NullPointerException if KeyModule.provide returns null.
    return Preconditions.checkNotNullFromProvides(AdaptiveEqTestViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AdaptiveEqTestViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AdaptiveEqTestViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
