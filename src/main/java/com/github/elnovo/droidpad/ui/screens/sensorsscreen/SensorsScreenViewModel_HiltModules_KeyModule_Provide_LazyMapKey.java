/*
 * Keeps the KeyModule map key's class name as a string, alongside a never-assigned static field of
 * the view model's type.
 */
package com.github.elnovo.droidpad.ui.screens.sensorsscreen;

public final class SensorsScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SensorsScreenViewModel keepFieldType;

  public static String lazyClassKeyName = "com.github.elnovo.droidpad.ui.screens.sensorsscreen.SensorsScreenViewModel";
}
