/*
 * Wraps the Eq key string in a Dagger Factory, so create() returns one instance built lazily by
 * the holder class and get() delegates to the static provide().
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
public final class EqViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static EqViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws NullPointerException if KeyModule.provide returns null.
    return Preconditions.checkNotNullFromProvides(EqViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final EqViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EqViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
