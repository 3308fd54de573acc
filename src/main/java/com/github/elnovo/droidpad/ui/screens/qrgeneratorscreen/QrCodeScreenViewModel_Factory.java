/*
 * Builds a QrCodeScreenViewModel from two repositories. create stores one provider for
 * ControlPadRepository and one for ConnectionConfigRepository. Each get pulls a value from both
 * providers and passes them to newInstance, which calls the constructor. The argument order must
 * match the constructor: the control-pad repository first, then the connection config repository.
 */
package com.github.elnovo.droidpad.ui.screens.qrgeneratorscreen;

import com.github.elnovo.droidpad.data.repositories.ConnectionConfigRepository;
import com.github.elnovo.droidpad.data.repositories.ControlPadRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class QrCodeScreenViewModel_Factory implements Factory<QrCodeScreenViewModel> {
  private final Provider<ControlPadRepository> controlPadsRepositoryProvider;

  private final Provider<ConnectionConfigRepository> connectionConfigRepositoryProvider;

  private QrCodeScreenViewModel_Factory(
      Provider<ControlPadRepository> controlPadsRepositoryProvider,
      Provider<ConnectionConfigRepository> connectionConfigRepositoryProvider) {
    this.controlPadsRepositoryProvider = controlPadsRepositoryProvider;
    this.connectionConfigRepositoryProvider = connectionConfigRepositoryProvider;
  }

  @Override
  public QrCodeScreenViewModel get() {
    // Both providers are queried on every call, in argument order, so each get returns a new view
    // model built from whatever each provider supplies at that moment.
    return newInstance(controlPadsRepositoryProvider.get(), connectionConfigRepositoryProvider.get());
  }

  public static QrCodeScreenViewModel_Factory create(
      Provider<ControlPadRepository> controlPadsRepositoryProvider,
      Provider<ConnectionConfigRepository> connectionConfigRepositoryProvider) {
    return new QrCodeScreenViewModel_Factory(controlPadsRepositoryProvider, connectionConfigRepositoryProvider);
  }

  // Static, so code that already holds both repositories can build the view model directly,
  // without providers or a factory instance.
  public static QrCodeScreenViewModel newInstance(ControlPadRepository controlPadsRepository,
      ConnectionConfigRepository connectionConfigRepository) {
    return new QrCodeScreenViewModel(controlPadsRepository, connectionConfigRepository);
  }
}
