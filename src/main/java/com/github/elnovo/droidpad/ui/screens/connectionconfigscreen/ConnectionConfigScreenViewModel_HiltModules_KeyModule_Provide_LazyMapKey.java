/*
 * Stores the class name string used as the lazy map key for the KeyModule entry, with a
 * ViewModel-typed field that references the class.
 */
package com.github.elnovo.droidpad.ui.screens.connectionconfigscreen;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConnectionConfigScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ConnectionConfigScreenViewModel keepFieldType;

  public static String lazyClassKeyName = "com.github.elnovo.droidpad.ui.screens.connectionconfigscreen.ConnectionConfigScreenViewModel";
}
