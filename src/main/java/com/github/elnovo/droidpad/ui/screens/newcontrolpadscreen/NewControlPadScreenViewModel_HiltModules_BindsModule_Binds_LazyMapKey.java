/*
 * Pairs a field typed as NewControlPadScreenViewModel with that class's fully qualified name,
 * matching the binds key.
 */
package com.github.elnovo.droidpad.ui.screens.newcontrolpadscreen;

public final class NewControlPadScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static NewControlPadScreenViewModel keepFieldType;

  public static String lazyClassKeyName = "com.github.elnovo.droidpad.ui.screens.newcontrolpadscreen.NewControlPadScreenViewModel";
}
