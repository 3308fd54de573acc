/*
 * Supplies ControlPadSensorRepositoryImp instances on request. create() records a provider for
 * AppDatabase and one for the IO CoroutineDispatcher. Every get() call fetches one value from each
 * and passes them to newInstance, which calls the repository constructor with the database first
 * and the dispatcher second. Object sharing between calls follows from the providers, not from
 * this class.
 */
package com.github.elnovo.droidpad.data.repositoriesimp;

import com.github.elnovo.droidpad.data.database.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ControlPadSensorRepositoryImp_Factory implements Factory<ControlPadSensorRepositoryImp> {
  private final Provider<AppDatabase> appDataBaseProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private ControlPadSensorRepositoryImp_Factory(Provider<AppDatabase> appDataBaseProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.appDataBaseProvider = appDataBaseProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public ControlPadSensorRepositoryImp get() {
    // Dependencies are resolved at call time, not at factory creation, so each call can see
    // current provider output.
    return newInstance(appDataBaseProvider.get(), ioDispatcherProvider.get());
  }

  public static ControlPadSensorRepositoryImp_Factory create(
      Provider<AppDatabase> appDataBaseProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new ControlPadSensorRepositoryImp_Factory(appDataBaseProvider, ioDispatcherProvider);
  }

  // Used when both dependencies are already in hand; it skips providers and just constructs.
  public static ControlPadSensorRepositoryImp newInstance(AppDatabase appDataBase,
      CoroutineDispatcher ioDispatcher) {
    return new ControlPadSensorRepositoryImp(appDataBase, ioDispatcher);
  }
}
