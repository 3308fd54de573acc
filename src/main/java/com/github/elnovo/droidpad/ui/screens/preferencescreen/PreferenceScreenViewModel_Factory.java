/*
 * Builds a PreferenceScreenViewModel for the Dagger graph: create wraps a provider of
 * PreferenceRepository in a factory, and each get call pulls a repository from that provider and
 * passes it to newInstance, which calls the constructor.
 */
package com.github.elnovo.droidpad.ui.screens.preferencescreen;

import com.github.elnovo.droidpad.data.repositories.PreferenceRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PreferenceScreenViewModel_Factory implements Factory<PreferenceScreenViewModel> {
  private final Provider<PreferenceRepository> preferenceRepositoryProvider;

  private PreferenceScreenViewModel_Factory(Provider<PreferenceRepository> preferenceRepositoryProvider) {
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  @Override
  public PreferenceScreenViewModel get() {
    // The provider is queried on every call and newInstance always calls the constructor, so each
    // get returns a fresh view model; whether the repository is shared depends only on the
    // provider's scoping.
    return newInstance(preferenceRepositoryProvider.get());
  }

  public static PreferenceScreenViewModel_Factory create(
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new PreferenceScreenViewModel_Factory(preferenceRepositoryProvider);
  }

  public static PreferenceScreenViewModel newInstance(PreferenceRepository preferenceRepository) {
    return new PreferenceScreenViewModel(preferenceRepository);
  }
}
