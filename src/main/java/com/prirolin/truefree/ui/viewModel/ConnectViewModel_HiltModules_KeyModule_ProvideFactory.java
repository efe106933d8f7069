/*
 * Wraps the Connect key string in a Dagger Factory, so create() returns a single instance built
 * lazily by the holder class and get() delegates to the static provide().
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
public final class ConnectViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ConnectViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws NullPointerException if KeyModule.provide returns null.
    return Preconditions.checkNotNullFromProvides(ConnectViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ConnectViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ConnectViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
