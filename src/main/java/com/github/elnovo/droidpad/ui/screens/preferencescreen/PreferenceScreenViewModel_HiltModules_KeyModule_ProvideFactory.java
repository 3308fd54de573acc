/*
 * Supplies, as a Dagger Factory, the boolean that KeyModule contributes for
 * PreferenceScreenViewModel. create always returns the single instance kept in a nested holder
 * class, which the JVM initializes lazily on first access; get boxes the result of the static
 * provide, which delegates to KeyModule.provide and so always yields true.
 */
package com.github.elnovo.droidpad.ui.screens.preferencescreen;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PreferenceScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PreferenceScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PreferenceScreenViewModel_HiltModules.KeyModule.provide();
  }

  @SuppressWarnings("ImmutablesReferenceEquality")
  private static final class InstanceHolder {
    static final PreferenceScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PreferenceScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
