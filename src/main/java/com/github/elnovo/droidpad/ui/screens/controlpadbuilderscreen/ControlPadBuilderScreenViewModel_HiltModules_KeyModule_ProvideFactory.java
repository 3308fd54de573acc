/*
 * Wraps KeyModule.provide as a Factory of Boolean: get() boxes the constant true, and create()
 * returns one shared instance, since the factory has no fields.
 */
package com.github.elnovo.droidpad.ui.screens.controlpadbuilderscreen;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ControlPadBuilderScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ControlPadBuilderScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ControlPadBuilderScreenViewModel_HiltModules.KeyModule.provide();
  }

  // Holder idiom: INSTANCE is built on the first create() call, and JVM class initialisation runs
  // that at most once.
  private static final class InstanceHolder {
    static final ControlPadBuilderScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ControlPadBuilderScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
