/*
 * Contributes SensorsScreenViewModel to a map of ViewModel bindings via BindsModule, and puts true
 * for the same class key into a boolean map via KeyModule. Both modules, like the outer class,
 * have private constructors and cannot be instantiated.
 */
package com.github.elnovo.droidpad.ui.screens.sensorsscreen;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SensorsScreenViewModel_HiltModules {
  private SensorsScreenViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SensorsScreenViewModel.class)
    public abstract ViewModel binds(SensorsScreenViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SensorsScreenViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
