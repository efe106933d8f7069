/*
 * Wraps the ConcertHall key string in a Dagger Factory, so create() returns one instance built
 * lazily by the holder class and get() calls the static provide().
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
public final class ConcertHallViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ConcertHallViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws NullPointerException if the module method returns null instead of the key.
    return Preconditions.checkNotNullFromProvides(ConcertHallViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ConcertHallViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ConcertHallViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
