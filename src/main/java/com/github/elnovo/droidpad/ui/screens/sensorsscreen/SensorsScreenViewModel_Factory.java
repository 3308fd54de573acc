/*
 * Builds a SensorsScreenViewModel from a ControlPadSensorRepository and a SensorManagerUtil.
 * create keeps one provider for each, and get draws one value from each provider and hands the
 * pair to newInstance, which invokes the constructor. The sensor repository comes first and the
 * sensor manager utility second, matching the constructor's parameter order.
 */
package com.github.elnovo.droidpad.ui.screens.sensorsscreen;

import com.github.elnovo.droidpad.data.repositories.ControlPadSensorRepository;
import com.github.elnovo.droidpad.data.sensor.SensorManagerUtil;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SensorsScreenViewModel_Factory implements Factory<SensorsScreenViewModel> {
  private final Provider<ControlPadSensorRepository> controlPadSensorRepositoryProvider;

  private final Provider<SensorManagerUtil> sensorManagerUtilProvider;

  private SensorsScreenViewModel_Factory(
      Provider<ControlPadSensorRepository> controlPadSensorRepositoryProvider,
      Provider<SensorManagerUtil> sensorManagerUtilProvider) {
    this.controlPadSensorRepositoryProvider = controlPadSensorRepositoryProvider;
    this.sensorManagerUtilProvider = sensorManagerUtilProvider;
  }

  @Override
  public SensorsScreenViewModel get() {
    // A new view model is built on every call, because newInstance always invokes the constructor,
    // while the dependencies are reused or recreated only as each provider decides.
    return newInstance(controlPadSensorRepositoryProvider.get(), sensorManagerUtilProvider.get());
  }

  public static SensorsScreenViewModel_Factory create(
      Provider<ControlPadSensorRepository> controlPadSensorRepositoryProvider,
      Provider<SensorManagerUtil> sensorManagerUtilProvider) {
    return new SensorsScreenViewModel_Factory(controlPadSensorRepositoryProvider, sensorManagerUtilProvider);
  }

  // Usable without a factory instance whenever both dependencies are already at hand.
  public static SensorsScreenViewModel newInstance(
      ControlPadSensorRepository controlPadSensorRepository, SensorManagerUtil sensorManagerUtil) {
    return new SensorsScreenViewModel(controlPadSensorRepository, sensorManagerUtil);
  }
}
