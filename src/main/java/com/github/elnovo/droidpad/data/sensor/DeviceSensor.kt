/*
 * Copies one Android Sensor's description into a plain data class, so it can be compared and
 * listed without holding the framework object.
 */
package com.github.elnovo.droidpad.data.sensor

import android.hardware.Sensor

/**
 * What the app shows and stores of one of the phone's sensors.
 */
data class DeviceSensor(
    val name: String,
    val type: Int,
    val stringType: String,
    val vendor: String,
    val version: Int,
    val maximumRange: Float,
    val resolution: Float,
    val power: Float,
    val minDelay: Int
) {
    /**
     * Null stringType or vendor becomes an empty string.
     */
    constructor(sensor: Sensor) : this(
        sensor.name, sensor.type, sensor.stringType ?: "", sensor.vendor ?: "", sensor.version,
        sensor.maximumRange, sensor.resolution, sensor.power, sensor.minDelay
    )
}
