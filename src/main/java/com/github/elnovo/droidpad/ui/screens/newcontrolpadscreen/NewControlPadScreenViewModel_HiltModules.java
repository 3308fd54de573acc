/*
 * Declares two Dagger modules that register NewControlPadScreenViewModel under one lazy class key.
 * BindsModule puts the view model into a map of ViewModel by class key, and KeyModule puts true
 * into a matching map of booleans under the same key.
 */
package com.github.elnovo.droidpad.ui.screens.newcontrolpadscreen;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NewControlPadScreenViewModel_HiltModules {
  /**
   * Private constructors here and below stop instantiation, since the modules are only read for
   * their annotations.
   */
  private NewControlPadScreenViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(NewControlPadScreenViewModel.class)
    public abstract ViewModel binds(NewControlPadScreenViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(NewControlPadScreenViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
