/*
 * Stores the KeyModule map key's class name as a string, next to an unassigned static field of the
 * view model's type.
 */
package com.github.elnovo.droidpad.ui.screens.qrgeneratorscreen;

public final class QrCodeScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static QrCodeScreenViewModel keepFieldType;

  public static String lazyClassKeyName = "com.github.elnovo.droidpad.ui.screens.qrgeneratorscreen.QrCodeScreenViewModel";
}
