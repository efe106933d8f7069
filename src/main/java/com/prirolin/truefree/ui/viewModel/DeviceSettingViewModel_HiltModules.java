/*
 * Registers DeviceSettingViewModel with Hilt in two parts: BindsModule adds the instance to a
 * ViewModel map under its fully qualified class name, and KeyModule adds that same name to a set
 * of keys.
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
public final class DeviceSettingViewModel_HiltModules {
  private DeviceSettingViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.prirolin.truefree.ui.viewModel.DeviceSettingViewModel")
    public abstract ViewModel binds(DeviceSettingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.prirolin.truefree.ui.viewModel.DeviceSettingViewModel";
    }
  }
}
