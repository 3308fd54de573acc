/*
 * Pairs the KeyModule map key's class name, as a string, with a static field typed as the view
 * model that is never assigned here.
 */
package com.github.elnovo.droidpad.ui.screens.preferencescreen;

public final class PreferenceScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static PreferenceScreenViewModel keepFieldType;

  public static String lazyClassKeyName = "com.github.elnovo.droidpad.ui.screens.preferencescreen.PreferenceScreenViewModel";
}
