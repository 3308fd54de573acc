/*
 * Lists the phone's sensors for display, keeping only the first sensor the system reports for each
 * type, so two accelerometers show as one entry.
 */
package com.github.elnovo.droidpad.data.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class SensorManagerUtil @Inject constructor(@ApplicationContext context: Context) {
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    /** The phone's sensors, one per type. */
    fun getDeviceSensors(): List<DeviceSensor> =
        sensorManager.getSensorList(Sensor.TYPE_ALL).distinctBy { it.type }.map { DeviceSensor(it) }
}
