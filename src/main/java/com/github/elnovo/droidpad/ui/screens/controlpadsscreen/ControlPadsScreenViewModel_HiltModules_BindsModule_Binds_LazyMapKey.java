/*
 * Pairs a field typed as ControlPadsScreenViewModel with that class's fully qualified name,
 * matching the binds key.
 */
package com.github.elnovo.droidpad.ui.screens.controlpadsscreen;

public final class ControlPadsScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ControlPadsScreenViewModel keepFieldType;

  public static String lazyClassKeyName = "com.github.elnovo.droidpad.ui.screens.controlpadsscreen.ControlPadsScreenViewModel";
}
