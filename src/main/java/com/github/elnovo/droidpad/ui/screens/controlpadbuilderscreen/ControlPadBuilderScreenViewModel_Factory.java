/*
 * Creates ControlPadBuilderScreenViewModel instances from three repositories: control pads,
 * control pad items and preferences. create() stores a provider for each. On every get() call all
 * three providers are read and their values passed, in constructor order, to newInstance, which
 * calls the ViewModel constructor. Each call therefore yields a new ViewModel, while repository
 * sharing depends on the supplied providers.
 */
package com.github.elnovo.droidpad.ui.screens.controlpadbuilderscreen;

import com.github.elnovo.droidpad.data.repositories.ControlPadItemRepository;
import com.github.elnovo.droidpad.data.repositories.ControlPadRepository;
import com.github.elnovo.droidpad.data.repositories.PreferenceRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ControlPadBuilderScreenViewModel_Factory implements Factory<ControlPadBuilderScreenViewModel> {
  // Supplies the control pad repository; read once per get() call.
  private final Provider<ControlPadRepository> controlPadRepositoryProvider;

  // Supplies the item repository; it is not touched until a ViewModel is requested.
  private final Provider<ControlPadItemRepository> controlPadItemRepositoryProvider;

  // Supplies the preference repository, which is the third constructor argument.
  private final Provider<PreferenceRepository> preferenceRepositoryProvider;

  private ControlPadBuilderScreenViewModel_Factory(
      Provider<ControlPadRepository> controlPadRepositoryProvider,
      Provider<ControlPadItemRepository> controlPadItemRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    this.controlPadRepositoryProvider = controlPadRepositoryProvider;
    this.controlPadItemRepositoryProvider = controlPadItemRepositoryProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  @Override
  public ControlPadBuilderScreenViewModel get() {
    // Providers are read left to right in the same order as newInstance's parameters; swapping two
    // of them would fail to compile, because each has a distinct type.
    return newInstance(controlPadRepositoryProvider.get(), controlPadItemRepositoryProvider.get(), preferenceRepositoryProvider.get());
  }

  public static ControlPadBuilderScreenViewModel_Factory create(
      Provider<ControlPadRepository> controlPadRepositoryProvider,
      Provider<ControlPadItemRepository> controlPadItemRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new ControlPadBuilderScreenViewModel_Factory(controlPadRepositoryProvider, controlPadItemRepositoryProvider, preferenceRepositoryProvider);
  }

  // Direct construction path for callers that already hold all three repositories and do not need
  // providers.
  public static ControlPadBuilderScreenViewModel newInstance(
      ControlPadRepository controlPadRepository, ControlPadItemRepository controlPadItemRepository,
      PreferenceRepository preferenceRepository) {
    return new ControlPadBuilderScreenViewModel(controlPadRepository, controlPadItemRepository, preferenceRepository);
  }
}
