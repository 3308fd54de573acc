/*
 * Builds ControlPadImporterScreenViewModel instances for Dagger. The factory keeps one provider
 * per constructor dependency. On each get() it asks every provider for a value and passes the four
 * results to newInstance, which calls the view model constructor. The constructor is private, so
 * create() is the only way to obtain a factory, while newInstance can be called directly when the
 * repositories are already in hand.
 */
package com.github.elnovo.droidpad.ui.screens.controlpadimporterscreen;

import com.github.elnovo.droidpad.data.repositories.ConnectionConfigRepository;
import com.github.elnovo.droidpad.data.repositories.ControlPadItemRepository;
import com.github.elnovo.droidpad.data.repositories.ControlPadRepository;
import com.github.elnovo.droidpad.data.repositories.PreferenceRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ControlPadImporterScreenViewModel_Factory implements Factory<ControlPadImporterScreenViewModel> {
  // Only the provider is stored; whether it hands back a shared or a new repository is decided by
  // the provider, not by this factory.
  private final Provider<ControlPadRepository> controlPadsRepositoryProvider;

  private final Provider<ConnectionConfigRepository> connectionConfigRepositoryProvider;

  private final Provider<ControlPadItemRepository> controlPadItemsRepositoryProvider;

  private final Provider<PreferenceRepository> preferenceRepositoryProvider;

  private ControlPadImporterScreenViewModel_Factory(
      Provider<ControlPadRepository> controlPadsRepositoryProvider,
      Provider<ConnectionConfigRepository> connectionConfigRepositoryProvider,
      Provider<ControlPadItemRepository> controlPadItemsRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    this.controlPadsRepositoryProvider = controlPadsRepositoryProvider;
    this.connectionConfigRepositoryProvider = connectionConfigRepositoryProvider;
    this.controlPadItemsRepositoryProvider = controlPadItemsRepositoryProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  @Override
  public ControlPadImporterScreenViewModel get() {
    // Every call resolves all four providers again and builds a new view model, since the factory
    // caches nothing; the argument order must stay aligned with the parameter order of
    // newInstance.
    return newInstance(controlPadsRepositoryProvider.get(), connectionConfigRepositoryProvider.get(), controlPadItemsRepositoryProvider.get(), preferenceRepositoryProvider.get());
  }

  // Stores the providers without calling any of them, so no repository is requested until get()
  // runs.
  public static ControlPadImporterScreenViewModel_Factory create(
      Provider<ControlPadRepository> controlPadsRepositoryProvider,
      Provider<ConnectionConfigRepository> connectionConfigRepositoryProvider,
      Provider<ControlPadItemRepository> controlPadItemsRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new ControlPadImporterScreenViewModel_Factory(controlPadsRepositoryProvider, connectionConfigRepositoryProvider, controlPadItemsRepositoryProvider, preferenceRepositoryProvider);
  }

  // Passes the four repositories straight to the view model constructor in the same order.
  public static ControlPadImporterScreenViewModel newInstance(
      ControlPadRepository controlPadsRepository,
      ConnectionConfigRepository connectionConfigRepository,
      ControlPadItemRepository controlPadItemsRepository,
      PreferenceRepository preferenceRepository) {
    return new ControlPadImporterScreenViewModel(controlPadsRepository, connectionConfigRepository, controlPadItemsRepository, preferenceRepository);
  }
}
