/*
 * Holds two Dagger modules that register ConnectionConfigScreenViewModel under the same lazy class
 * key. BindsModule adds the ViewModel to a map of ViewModel, and KeyModule adds the constant true
 * to a map of Boolean.
 */
package com.github.elnovo.droidpad.ui.screens.connectionconfigscreen;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConnectionConfigScreenViewModel_HiltModules {
  // Private constructor: the outer class only nests the modules and is never instantiated.
  private ConnectionConfigScreenViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Abstract binding: Dagger maps the concrete ViewModel to the ViewModel type under this key
     * without a method body.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ConnectionConfigScreenViewModel.class)
    public abstract ViewModel binds(ConnectionConfigScreenViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Marks the key as present in a boolean map; the value is always true.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ConnectionConfigScreenViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
