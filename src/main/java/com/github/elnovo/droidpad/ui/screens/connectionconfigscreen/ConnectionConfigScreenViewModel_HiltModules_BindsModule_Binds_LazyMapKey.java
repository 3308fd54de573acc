/*
 * Keeps the class name string used as the lazy map key for the BindsModule entry, plus a
 * ViewModel-typed field that references the class.
 */
package com.github.elnovo.droidpad.ui.screens.connectionconfigscreen;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConnectionConfigScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ConnectionConfigScreenViewModel keepFieldType;

  public static String lazyClassKeyName = "com.github.elnovo.droidpad.ui.screens.connectionconfigscreen.ConnectionConfigScreenViewModel";
}
