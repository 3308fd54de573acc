/*
 * Declares two Dagger modules that put ControlPadImporterScreenViewModel into map multibindings
 * keyed by its class. BindsModule maps that key to the view model typed as ViewModel, and
 * KeyModule maps the same key to true. The outer class and both modules have private constructors.
 */
package com.github.elnovo.droidpad.ui.screens.controlpadimporterscreen;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ControlPadImporterScreenViewModel_HiltModules {
  private ControlPadImporterScreenViewModel_HiltModules() {
  }

  @dagger.Module
  @SuppressWarnings({
      "unchecked",
      "rawtypes",
      "KotlinInternal",
      "KotlinInternalInJava",
      "cast"
  })
  public static abstract class BindsModule {
    private BindsModule() {
    }

    // Adds no construction logic: the instance comes from the view model's own binding and is only
    // exposed as ViewModel under the class key.
    @Binds
    @IntoMap
    @LazyClassKey(ControlPadImporterScreenViewModel.class)
    public abstract ViewModel binds(ControlPadImporterScreenViewModel vm);
  }

  @dagger.Module
  @SuppressWarnings({
      "unchecked",
      "rawtypes",
      "KotlinInternal",
      "KotlinInternalInJava",
      "cast"
  })
  public static final class KeyModule {
    private KeyModule() {
    }

    // The value is the constant true, so only the presence of the key carries information.
    @Provides
    @IntoMap
    @LazyClassKey(ControlPadImporterScreenViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
