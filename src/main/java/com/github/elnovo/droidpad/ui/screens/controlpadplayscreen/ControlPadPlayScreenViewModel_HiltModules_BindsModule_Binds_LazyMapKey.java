/*
 * Records ControlPadPlayScreenViewModel's fully qualified name as the string for the BindsModule
 * map key, and keepFieldType records the class as a field type.
 */
package com.github.elnovo.droidpad.ui.screens.controlpadplayscreen;

public final class ControlPadPlayScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ControlPadPlayScreenViewModel keepFieldType;

  public static String lazyClassKeyName = "com.github.elnovo.droidpad.ui.screens.controlpadplayscreen.ControlPadPlayScreenViewModel";
}
