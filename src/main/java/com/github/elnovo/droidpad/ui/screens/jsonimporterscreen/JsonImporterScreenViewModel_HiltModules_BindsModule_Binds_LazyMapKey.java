/*
 * Pairs a field typed as JsonImporterScreenViewModel with that class's fully qualified name,
 * matching the binds key.
 */
package com.github.elnovo.droidpad.ui.screens.jsonimporterscreen;

public final class JsonImporterScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static JsonImporterScreenViewModel keepFieldType;

  public static String lazyClassKeyName = "com.github.elnovo.droidpad.ui.screens.jsonimporterscreen.JsonImporterScreenViewModel";
}
