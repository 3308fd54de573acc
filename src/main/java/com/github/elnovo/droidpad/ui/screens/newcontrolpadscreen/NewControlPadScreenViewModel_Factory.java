/*
 * Builds NewControlPadScreenViewModel instances for Dagger from a control pad repository provider
 * and a connection config repository provider. create wraps both providers, and each get call
 * takes one repository from each and passes them to newInstance, which calls the view model
 * constructor; newInstance can also be called directly with ready repositories.
 */
package com.github.elnovo.droidpad.ui.screens.newcontrolpadscreen;

import com.github.elnovo.droidpad.data.repositories.ConnectionConfigRepository;
import com.github.elnovo.droidpad.data.repositories.ControlPadRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NewControlPadScreenViewModel_Factory implements Factory<NewControlPadScreenViewModel> {
  private final Provider<ControlPadRepository> controlPadRepositoryProvider;

  private final Provider<ConnectionConfigRepository> connectionConfigRepositoryProvider;

  /**
   * Private, so create is the only way in; both providers are kept as given and not called until
   * get runs.
   */
  private NewControlPadScreenViewModel_Factory(
      Provider<ControlPadRepository> controlPadRepositoryProvider,
      Provider<ConnectionConfigRepository> connectionConfigRepositoryProvider) {
    this.controlPadRepositoryProvider = controlPadRepositoryProvider;
    this.connectionConfigRepositoryProvider = connectionConfigRepositoryProvider;
  }

  @Override
  public NewControlPadScreenViewModel get() {
    return newInstance(controlPadRepositoryProvider.get(), connectionConfigRepositoryProvider.get());
  }

  public static NewControlPadScreenViewModel_Factory create(
      Provider<ControlPadRepository> controlPadRepositoryProvider,
      Provider<ConnectionConfigRepository> connectionConfigRepositoryProvider) {
    return new NewControlPadScreenViewModel_Factory(controlPadRepositoryProvider, connectionConfigRepositoryProvider);
  }

  public static NewControlPadScreenViewModel newInstance(
      ControlPadRepository controlPadRepository,
      ConnectionConfigRepository connectionConfigRepository) {
    return new NewControlPadScreenViewModel(controlPadRepository, connectionConfigRepository);
  }
}
