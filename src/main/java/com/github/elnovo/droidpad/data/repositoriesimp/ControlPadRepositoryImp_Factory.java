/*
 * Creates ControlPadRepositoryImp objects when Dagger asks for one. create() keeps a provider for
 * AppDatabase and one for CoroutineDispatcher. get() asks each provider for its value and forwards
 * both to newInstance, which only calls the constructor. Whether the database is shared across
 * calls is settled by the supplied providers.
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
public final class ControlPadRepositoryImp_Factory implements Factory<ControlPadRepositoryImp> {
  private final Provider<AppDatabase> appDataBaseProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private ControlPadRepositoryImp_Factory(Provider<AppDatabase> appDataBaseProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.appDataBaseProvider = appDataBaseProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public ControlPadRepositoryImp get() {
    // Reading the providers lazily here means nothing is resolved when the factory itself is
    // built.
    return newInstance(appDataBaseProvider.get(), ioDispatcherProvider.get());
  }

  public static ControlPadRepositoryImp_Factory create(Provider<AppDatabase> appDataBaseProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new ControlPadRepositoryImp_Factory(appDataBaseProvider, ioDispatcherProvider);
  }

  // Static path that builds the repository directly from ready dependencies, bypassing providers.
  public static ControlPadRepositoryImp newInstance(AppDatabase appDataBase,
      CoroutineDispatcher ioDispatcher) {
    return new ControlPadRepositoryImp(appDataBase, ioDispatcher);
  }
}
