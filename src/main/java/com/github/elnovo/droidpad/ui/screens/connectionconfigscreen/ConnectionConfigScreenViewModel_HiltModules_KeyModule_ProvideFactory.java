/*
 * Exposes KeyModule.provide as a Factory of Boolean: get() boxes the constant true from provide(),
 * and create() returns one shared instance because the factory holds no state.
 */
package com.github.elnovo.droidpad.ui.screens.connectionconfigscreen;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConnectionConfigScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ConnectionConfigScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ConnectionConfigScreenViewModel_HiltModules.KeyModule.provide();
  }

  // Holder idiom: INSTANCE is built on first use of create(), and JVM class initialisation runs
  // that at most once.
  private static final class InstanceHolder {
    static final ConnectionConfigScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ConnectionConfigScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
