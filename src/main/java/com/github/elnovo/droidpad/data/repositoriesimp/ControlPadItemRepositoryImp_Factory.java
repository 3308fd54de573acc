/*
 * Produces ControlPadItemRepositoryImp instances from a database provider and an IO dispatcher
 * provider. The private constructor is reached only through create(). get() pulls one value from
 * each provider and forwards them, database first, to newInstance, which calls the repository
 * constructor. The same objects are shared across calls only if the providers return them.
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
public final class ControlPadItemRepositoryImp_Factory implements Factory<ControlPadItemRepositoryImp> {
  private final Provider<AppDatabase> appDataBaseProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private ControlPadItemRepositoryImp_Factory(Provider<AppDatabase> appDataBaseProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.appDataBaseProvider = appDataBaseProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public ControlPadItemRepositoryImp get() {
    // Both providers are queried on every call, so each call builds a new repository around
    // whatever the providers return.
    return newInstance(appDataBaseProvider.get(), ioDispatcherProvider.get());
  }

  public static ControlPadItemRepositoryImp_Factory create(Provider<AppDatabase> appDataBaseProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new ControlPadItemRepositoryImp_Factory(appDataBaseProvider, ioDispatcherProvider);
  }

  // Lets code that already holds the two dependencies build the repository without going through
  // providers.
  public static ControlPadItemRepositoryImp newInstance(AppDatabase appDataBase,
      CoroutineDispatcher ioDispatcher) {
    return new ControlPadItemRepositoryImp(appDataBase, ioDispatcher);
  }
}
