/*
 * Adds QrCodeScreenViewModel to a map of ViewModel bindings through BindsModule, and puts true
 * under the same class key in a boolean map through KeyModule. Private constructors prevent
 * instantiating either module or the outer holder.
 */
package com.github.elnovo.droidpad.ui.screens.qrgeneratorscreen;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class QrCodeScreenViewModel_HiltModules {
  private QrCodeScreenViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(QrCodeScreenViewModel.class)
    public abstract ViewModel binds(QrCodeScreenViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(QrCodeScreenViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
