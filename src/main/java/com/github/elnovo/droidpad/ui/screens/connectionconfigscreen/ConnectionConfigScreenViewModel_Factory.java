/*
 * Creates ConnectionConfigScreenViewModel instances with their two dependencies, a
 * ConnectionConfigRepository and a BluetoothUtil. create() captures a provider for each. get()
 * reads both providers at call time and passes the results to newInstance, which only calls the
 * ViewModel constructor. Each get() returns a new ViewModel, while whether the repository or
 * Bluetooth helper is shared is up to the providers.
 */
package com.github.elnovo.droidpad.ui.screens.connectionconfigscreen;

import com.github.elnovo.droidpad.data.repositories.ConnectionConfigRepository;
import com.github.elnovo.droidpad.data.util.bluetooth.BluetoothUtil;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConnectionConfigScreenViewModel_Factory implements Factory<ConnectionConfigScreenViewModel> {
  // Source of the repository handed to each new ViewModel; read on each get() call.
  private final Provider<ConnectionConfigRepository> connectionConfigRepositoryProvider;

  // Source of the Bluetooth helper; like the repository provider, it is queried once per
  // constructed ViewModel.
  private final Provider<BluetoothUtil> bluetoothUtilProvider;

  private ConnectionConfigScreenViewModel_Factory(
      Provider<ConnectionConfigRepository> connectionConfigRepositoryProvider,
      Provider<BluetoothUtil> bluetoothUtilProvider) {
    this.connectionConfigRepositoryProvider = connectionConfigRepositoryProvider;
    this.bluetoothUtilProvider = bluetoothUtilProvider;
  }

  @Override
  public ConnectionConfigScreenViewModel get() {
    // Argument order must match the ViewModel constructor: repository first, then the Bluetooth
    // helper.
    return newInstance(connectionConfigRepositoryProvider.get(), bluetoothUtilProvider.get());
  }

  public static ConnectionConfigScreenViewModel_Factory create(
      Provider<ConnectionConfigRepository> connectionConfigRepositoryProvider,
      Provider<BluetoothUtil> bluetoothUtilProvider) {
    return new ConnectionConfigScreenViewModel_Factory(connectionConfigRepositoryProvider, bluetoothUtilProvider);
  }

  // Static constructor path for callers that already hold both dependencies.
  public static ConnectionConfigScreenViewModel newInstance(
      ConnectionConfigRepository connectionConfigRepository, BluetoothUtil bluetoothUtil) {
    return new ConnectionConfigScreenViewModel(connectionConfigRepository, bluetoothUtil);
  }
}
