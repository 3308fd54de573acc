/*
 * Declares two Dagger modules that register JsonImporterScreenViewModel under one lazy class key.
 * BindsModule puts the view model into a map of ViewModel by class key, and KeyModule puts true
 * into a matching map of booleans under the same key.
 */
package com.github.elnovo.droidpad.ui.screens.jsonimporterscreen;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class JsonImporterScreenViewModel_HiltModules {
  /**
   * Private constructors here and below stop instantiation, since the modules are only read for
   * their annotations.
   */
  private JsonImporterScreenViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(JsonImporterScreenViewModel.class)
    public abstract ViewModel binds(JsonImporterScreenViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(JsonImporterScreenViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
