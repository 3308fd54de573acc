/*
 * Builds JsonImporterScreenViewModel instances from a JsonRepository provider: create wraps the
 * provider, and each get call pulls one repository from it and hands it to newInstance, which
 * calls the constructor.
 */
package com.github.elnovo.droidpad.ui.screens.jsonimporterscreen;

import com.github.elnovo.droidpad.data.repositories.JsonRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class JsonImporterScreenViewModel_Factory implements Factory<JsonImporterScreenViewModel> {
  private final Provider<JsonRepository> jsonRepositoryProvider;

  /**
   * Private, so create is the only entry; the provider is not called until get runs.
   */
  private JsonImporterScreenViewModel_Factory(Provider<JsonRepository> jsonRepositoryProvider) {
    this.jsonRepositoryProvider = jsonRepositoryProvider;
  }

  @Override
  public JsonImporterScreenViewModel get() {
    return newInstance(jsonRepositoryProvider.get());
  }

  public static JsonImporterScreenViewModel_Factory create(
      Provider<JsonRepository> jsonRepositoryProvider) {
    return new JsonImporterScreenViewModel_Factory(jsonRepositoryProvider);
  }

  public static JsonImporterScreenViewModel newInstance(JsonRepository jsonRepository) {
    return new JsonImporterScreenViewModel(jsonRepository);
  }
}
