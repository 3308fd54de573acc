/*
 * Builds ConnectionConfigRepositoryImp objects for Dagger. create() stores a provider for the
 * AppDatabase and one for the IO CoroutineDispatcher. Each get() call reads both providers and
 * hands the values to newInstance, which runs the constructor. Whether repeated calls share one
 * database or dispatcher depends on the providers passed in, not on this class.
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
public final class ConnectionConfigRepositoryImp_Factory implements Factory<ConnectionConfigRepositoryImp> {
  private final Provider<AppDatabase> appDataBaseProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private ConnectionConfigRepositoryImp_Factory(Provider<AppDatabase> appDataBaseProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.appDataBaseProvider = appDataBaseProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public ConnectionConfigRepositoryImp get() {
    // Providers are read here rather than in the constructor, so dependencies are fetched at
    // request time, once per get() call.
    return newInstance(appDataBaseProvider.get(), ioDispatcherProvider.get());
  }

  public static ConnectionConfigRepositoryImp_Factory create(
      Provider<AppDatabase> appDataBaseProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new ConnectionConfigRepositoryImp_Factory(appDataBaseProvider, ioDispatcherProvider);
  }

  // Static entry point for callers that already hold the dependencies and do not need providers.
  public static ConnectionConfigRepositoryImp newInstance(AppDatabase appDataBase,
      CoroutineDispatcher ioDispatcher) {
    return new ConnectionConfigRepositoryImp(appDataBase, ioDispatcher);
  }
}
