/*
 * Supplies the boolean that KeyModule contributes for ControlPadsScreenViewModel; get boxes the
 * result of provide, which forwards to KeyModule.provide and so is always true.
 */
package com.github.elnovo.droidpad.ui.screens.controlpadsscreen;

import dagger.internal.Factory;

public final class ControlPadsScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ControlPadsScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ControlPadsScreenViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Class initialization on the first create call builds the one shared instance exactly once.
   */
  private static final class InstanceHolder {
    static final ControlPadsScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ControlPadsScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
