/*
 * Builds ControlPadsScreenViewModel instances for Dagger from three repository providers. The
 * container gets the factory through create. Each call to get then pulls one repository from each
 * provider and passes them to newInstance, which calls the view model constructor. newInstance can
 * also be called directly with ready repositories, which skips the providers altogether.
 */
package com.github.elnovo.droidpad.ui.screens.controlpadsscreen;

import com.github.elnovo.droidpad.data.repositories.ConnectionConfigRepository;
import com.github.elnovo.droidpad.data.repositories.ControlPadItemRepository;
import com.github.elnovo.droidpad.data.repositories.ControlPadRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ControlPadsScreenViewModel_Factory implements Factory<ControlPadsScreenViewModel> {
  private final Provider<ControlPadRepository> controlPadsRepositoryProvider;

  private final Provider<ConnectionConfigRepository> connectionConfigRepositoryProvider;

  private final Provider<ControlPadItemRepository> controlPadItemRepositoryProvider;

  /**
   * Private, so create is the only way to build the factory; the providers are stored as given and
   * none is called until get runs.
   */
  private ControlPadsScreenViewModel_Factory(
      Provider<ControlPadRepository> controlPadsRepositoryProvider,
      Provider<ConnectionConfigRepository> connectionConfigRepositoryProvider,
      Provider<ControlPadItemRepository> controlPadItemRepositoryProvider) {
    this.controlPadsRepositoryProvider = controlPadsRepositoryProvider;
    this.connectionConfigRepositoryProvider = connectionConfigRepositoryProvider;
    this.controlPadItemRepositoryProvider = controlPadItemRepositoryProvider;
  }

  @Override
  public ControlPadsScreenViewModel get() {
    return newInstance(controlPadsRepositoryProvider.get(), connectionConfigRepositoryProvider.get(), controlPadItemRepositoryProvider.get());
  }

  public static ControlPadsScreenViewModel_Factory create(
      Provider<ControlPadRepository> controlPadsRepositoryProvider,
      Provider<ConnectionConfigRepository> connectionConfigRepositoryProvider,
      Provider<ControlPadItemRepository> controlPadItemRepositoryProvider) {
    return new ControlPadsScreenViewModel_Factory(controlPadsRepositoryProvider, connectionConfigRepositoryProvider, controlPadItemRepositoryProvider);
  }

  public static ControlPadsScreenViewModel newInstance(ControlPadRepository controlPadsRepository,
      ConnectionConfigRepository connectionConfigRepository,
      ControlPadItemRepository controlPadItemRepository) {
    return new ControlPadsScreenViewModel(controlPadsRepository, connectionConfigRepository, controlPadItemRepository);
  }
}
