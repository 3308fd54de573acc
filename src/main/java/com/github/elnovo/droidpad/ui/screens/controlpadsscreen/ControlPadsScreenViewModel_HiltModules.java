/*
 * Declares two Dagger modules that register ControlPadsScreenViewModel under one lazy class key.
 * BindsModule puts the view model into a map of ViewModel by class key, and KeyModule puts true
 * into a matching map of booleans under the same key.
 */
package com.github.elnovo.droidpad.ui.screens.controlpadsscreen;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ControlPadsScreenViewModel_HiltModules {
  /**
   * Private constructors here and below stop instantiation, since the modules are only read for
   * their annotations.
   */
  private ControlPadsScreenViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ControlPadsScreenViewModel.class)
    public abstract ViewModel binds(ControlPadsScreenViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ControlPadsScreenViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
