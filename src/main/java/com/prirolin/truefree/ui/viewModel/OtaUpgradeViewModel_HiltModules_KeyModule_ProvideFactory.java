/*
 * Supplies the OtaUpgradeViewModel name as a Dagger Factory by delegating to KeyModule.provide,
 * with one shared stateless instance.
 */
package com.prirolin.truefree.ui.viewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OtaUpgradeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static OtaUpgradeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module method ever returns null, rather than passing null into the set.
    return Preconditions.checkNotNullFromProvides(OtaUpgradeViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final OtaUpgradeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OtaUpgradeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
