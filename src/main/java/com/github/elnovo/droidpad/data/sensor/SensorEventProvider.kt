/*
 * Turns Android's sensor callbacks into a flow of SensorReading values; one listener, this object,
 * serves every chosen sensor type.
 */
package com.github.elnovo.droidpad.data.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** One reading of a sensor. */
data class SensorReading(val sensorType: Int, val values: List<Float>)

/**
 * Listens to the chosen sensors and hands their readings on as a flow.
 */
class SensorEventProvider @Inject constructor(@ApplicationContext context: Context) : SensorEventListener {
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    private val _sensorReadings = MutableSharedFlow<SensorReading>(extraBufferCapacity = 64)
    val sensorReadings: SharedFlow<SensorReading> = _sensorReadings

    /** Registers the sensors of the given types; samplingRate is in microseconds. */
    fun provideEventsFor(selectedSensors: List<Int>, samplingRate: Int) {
        // Unregistering first makes each call replace the previous set instead of adding to it.
        stopProvidingEvents()
        // Types the phone lacks give null and are skipped; 20_000 asks for about 50 events a
        // second.
        selectedSensors.mapNotNull { sensorManager.getDefaultSensor(it) }
            .forEach { sensorManager.registerListener(this, it, samplingRate) }
    }

    fun stopProvidingEvents() = sensorManager.unregisterListener(this)

    override fun onSensorChanged(event: SensorEvent) {
        // values is copied since the framework may reuse the event's array; past 64 waiting
        // readings, new ones are dropped.
        _sensorReadings.tryEmit(SensorReading(event.sensor.type, event.values.toList()))
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}
