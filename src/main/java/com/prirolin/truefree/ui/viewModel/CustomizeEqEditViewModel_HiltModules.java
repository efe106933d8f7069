/*
 * Registers CustomizeEqEditViewModel with Hilt in two parts: BindsModule places the instance in a
 * ViewModel map under its fully qualified class name, and KeyModule contributes that same name to
 * a set of keys.
 */
package com.prirolin.truefree.ui.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CustomizeEqEditViewModel_HiltModules {
  private CustomizeEqEditViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.prirolin.truefree.ui.viewModel.CustomizeEqEditViewModel")
    public abstract ViewModel binds(CustomizeEqEditViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.prirolin.truefree.ui.viewModel.CustomizeEqEditViewModel";
    }
  }
}
