/*
 * Builds ControlPadPlayScreenViewModel instances for Dagger from eight dependencies, among them
 * ControlPadRepository, ConnectionFactory, BluetoothUtil, SensorEventProvider and VibratorUtil.
 * The factory keeps one provider per dependency and calls none of them at construction, so nothing
 * is requested until get(). The constructor is private, so factories come only from create().
 * get() resolves all eight providers and hands the values to newInstance, which calls the view
 * model constructor with the same argument order.
 */
package com.github.elnovo.droidpad.ui.screens.controlpadplayscreen;

import com.github.elnovo.droidpad.data.connection.ConnectionFactory;
import com.github.elnovo.droidpad.data.repositories.ConnectionConfigRepository;
import com.github.elnovo.droidpad.data.repositories.ControlPadRepository;
import com.github.elnovo.droidpad.data.repositories.ControlPadSensorRepository;
import com.github.elnovo.droidpad.data.repositories.PreferenceRepository;
import com.github.elnovo.droidpad.data.sensor.SensorEventProvider;
import com.github.elnovo.droidpad.data.util.bluetooth.BluetoothUtil;
import com.github.elnovo.droidpad.data.util.vibrator.VibratorUtil;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ControlPadPlayScreenViewModel_Factory implements Factory<ControlPadPlayScreenViewModel> {
  // Each field wraps one constructor dependency; the provider decides whether repeated get() calls
  // share an instance.
  private final Provider<ControlPadRepository> controlPadRepositoryProvider;

  private final Provider<ConnectionConfigRepository> connectionConfigRepositoryProvider;

  private final Provider<ConnectionFactory> connectionFactoryProvider;

  private final Provider<BluetoothUtil> bluetoothUtilProvider;

  private final Provider<PreferenceRepository> preferenceRepositoryProvider;

  private final Provider<ControlPadSensorRepository> controlPadSensorRepositoryProvider;

  // This field is also a Provider, of SensorEventProvider, even though its name lacks the Provider
  // suffix the other fields carry; calling get() on it yields the SensorEventProvider passed to
  // the view model.
  private final Provider<SensorEventProvider> sensorEventProvider;

  private final Provider<VibratorUtil> vibratorUtilProvider;

  private ControlPadPlayScreenViewModel_Factory(
      Provider<ControlPadRepository> controlPadRepositoryProvider,
      Provider<ConnectionConfigRepository> connectionConfigRepositoryProvider,
      Provider<ConnectionFactory> connectionFactoryProvider,
      Provider<BluetoothUtil> bluetoothUtilProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<ControlPadSensorRepository> controlPadSensorRepositoryProvider,
      Provider<SensorEventProvider> sensorEventProvider,
      Provider<VibratorUtil> vibratorUtilProvider) {
    // Assignment order matches the parameter order, which is also the order create() and get()
    // use.
    this.controlPadRepositoryProvider = controlPadRepositoryProvider;
    this.connectionConfigRepositoryProvider = connectionConfigRepositoryProvider;
    this.connectionFactoryProvider = connectionFactoryProvider;
    this.bluetoothUtilProvider = bluetoothUtilProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    this.controlPadSensorRepositoryProvider = controlPadSensorRepositoryProvider;
    this.sensorEventProvider = sensorEventProvider;
    this.vibratorUtilProvider = vibratorUtilProvider;
  }

  @Override
  public ControlPadPlayScreenViewModel get() {
    // Every call resolves all eight providers again and returns a new view model, since nothing is
    // cached; the argument order here must match newInstance and the constructor, or dependencies
    // would go to the wrong parameters.
    return newInstance(controlPadRepositoryProvider.get(), connectionConfigRepositoryProvider.get(), connectionFactoryProvider.get(), bluetoothUtilProvider.get(), preferenceRepositoryProvider.get(), controlPadSensorRepositoryProvider.get(), sensorEventProvider.get(), vibratorUtilProvider.get());
  }

  // Static entry point that stores the eight providers without calling them.
  public static ControlPadPlayScreenViewModel_Factory create(
      Provider<ControlPadRepository> controlPadRepositoryProvider,
      Provider<ConnectionConfigRepository> connectionConfigRepositoryProvider,
      Provider<ConnectionFactory> connectionFactoryProvider,
      Provider<BluetoothUtil> bluetoothUtilProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<ControlPadSensorRepository> controlPadSensorRepositoryProvider,
      Provider<SensorEventProvider> sensorEventProvider,
      Provider<VibratorUtil> vibratorUtilProvider) {
    return new ControlPadPlayScreenViewModel_Factory(controlPadRepositoryProvider, connectionConfigRepositoryProvider, connectionFactoryProvider, bluetoothUtilProvider, preferenceRepositoryProvider, controlPadSensorRepositoryProvider, sensorEventProvider, vibratorUtilProvider);
  }

  // Passes the eight dependencies unchanged to the view model constructor, in the same order they
  // are declared here.
  public static ControlPadPlayScreenViewModel newInstance(
      ControlPadRepository controlPadRepository,
      ConnectionConfigRepository connectionConfigRepository, ConnectionFactory connectionFactory,
      BluetoothUtil bluetoothUtil, PreferenceRepository preferenceRepository,
      ControlPadSensorRepository controlPadSensorRepository,
      SensorEventProvider sensorEventProvider, VibratorUtil vibratorUtil) {
    return new ControlPadPlayScreenViewModel(controlPadRepository, connectionConfigRepository, connectionFactory, bluetoothUtil, preferenceRepository, controlPadSensorRepository, sensorEventProvider, vibratorUtil);
  }
}
