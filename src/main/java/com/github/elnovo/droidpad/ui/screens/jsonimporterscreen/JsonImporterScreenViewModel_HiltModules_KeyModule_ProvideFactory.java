/*
 * Supplies the boolean that KeyModule contributes for JsonImporterScreenViewModel; get boxes the
 * result of provide, which forwards to KeyModule.provide and so is always true.
 */
package com.github.elnovo.droidpad.ui.screens.jsonimporterscreen;

import dagger.internal.Factory;

public final class JsonImporterScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static JsonImporterScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return JsonImporterScreenViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Class initialization on the first create call builds the one shared instance exactly once.
   */
  private static final class InstanceHolder {
    static final JsonImporterScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new JsonImporterScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
