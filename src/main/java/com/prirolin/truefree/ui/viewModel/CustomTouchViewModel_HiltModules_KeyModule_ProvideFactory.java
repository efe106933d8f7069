/*
 * Wraps the CustomTouch key string in a Dagger Factory, so create() hands out one instance built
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
public final class CustomTouchViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CustomTouchViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws NullPointerException if the module method yields null.
    return Preconditions.checkNotNullFromProvides(CustomTouchViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CustomTouchViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CustomTouchViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
