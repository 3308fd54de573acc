/*
 * Groups two Dagger modules keyed by ControlPadBuilderScreenViewModel. BindsModule places the
 * ViewModel into a map of ViewModel, and KeyModule places the constant true into a map of Boolean
 * under the same lazy class key.
 */
package com.github.elnovo.droidpad.ui.screens.controlpadbuilderscreen;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ControlPadBuilderScreenViewModel_HiltModules {
  // Private constructor: the class only nests the modules and is never created.
  private ControlPadBuilderScreenViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Abstract binding: Dagger supplies the concrete ViewModel as a ViewModel map entry, so no
     * method body is needed.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ControlPadBuilderScreenViewModel.class)
    public abstract ViewModel binds(ControlPadBuilderScreenViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Marks the key as present; the value is always true.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ControlPadBuilderScreenViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
