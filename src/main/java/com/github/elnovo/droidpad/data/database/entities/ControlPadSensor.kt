package com.github.elnovo.droidpad.data.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A phone sensor (android.hardware.Sensor type) attached to a pad.
 */
@Entity(tableName = "control_pad_sensors")
data class ControlPadSensor(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val controlPadId: Long,
    val sensorType: Int
)
