/*
 * Exposes KeyModule.provide() as a Dagger Factory of Boolean. get() delegates to provide(), which
 * always yields true, and create() returns one shared instance.
 */
package com.github.elnovo.droidpad.ui.screens.controlpadimporterscreen;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ControlPadImporterScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ControlPadImporterScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is initialised on the first create() call, so the single instance is built
    // lazily under the JVM's thread-safe class initialisation.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ControlPadImporterScreenViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ControlPadImporterScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ControlPadImporterScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
