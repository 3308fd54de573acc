/*
 * Holds the class name string used as the lazy map key for the KeyModule entry, plus a
 * ViewModel-typed field that references the class.
 */
package com.github.elnovo.droidpad.ui.screens.controlpadbuilderscreen;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ControlPadBuilderScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ControlPadBuilderScreenViewModel keepFieldType;

  public static String lazyClassKeyName = "com.github.elnovo.droidpad.ui.screens.controlpadbuilderscreen.ControlPadBuilderScreenViewModel";
}
