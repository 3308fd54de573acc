/*
 * Records ControlPadImporterScreenViewModel's fully qualified name as the string for the KeyModule
 * map key, and keepFieldType records the class as a field type.
 */
package com.github.elnovo.droidpad.ui.screens.controlpadimporterscreen;

public final class ControlPadImporterScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ControlPadImporterScreenViewModel keepFieldType;

  public static String lazyClassKeyName = "com.github.elnovo.droidpad.ui.screens.controlpadimporterscreen.ControlPadImporterScreenViewModel";
}
