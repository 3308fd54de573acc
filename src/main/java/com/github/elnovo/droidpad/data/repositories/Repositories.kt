/*
 * Defines the storage contracts the rest of the app works against: pads, their items, connection
 * configs and attached sensors, settings, and fetching JSON from a URL. getExternalData combines
 * the pad and config repositories to assemble one pad's export.
 */
package com.github.elnovo.droidpad.data.repositories

import com.github.elnovo.droidpad.data.ExternalData
import com.github.elnovo.droidpad.data.Resolution
import com.github.elnovo.droidpad.data.database.entities.ConnectionConfig
import com.github.elnovo.droidpad.data.database.entities.ControlPad
import com.github.elnovo.droidpad.data.database.entities.ControlPadItem
import com.github.elnovo.droidpad.data.database.entities.ControlPadSensor
import kotlinx.coroutines.flow.Flow

interface ControlPadRepository {
    /**
     * The implementation passes Room's flow through, so it emits again after every change to the
     * pads.
     */
    fun getAllControlPads(): Flow<List<ControlPad>>
    /**
     * Null when no pad has that id.
     */
    suspend fun getControlPadById(id: Long): ControlPad?
    suspend fun getControlPadItemsOf(controlPadId: Long): List<ControlPadItem>
    /** Returns the new pad's id. */
    suspend fun insertControlPad(controlPad: ControlPad): Long
    suspend fun updateControlPad(controlPad: ControlPad)
    /** Deletes the pad with its items, connection config and attached sensors. */
    suspend fun deleteControlPad(controlPad: ControlPad)
}

/** The pad with its stored items and connection config (the default one when none is stored), as it is exported. */
suspend fun ControlPadRepository.getExternalData(controlPad: ControlPad, connectionConfigRepository: ConnectionConfigRepository) =
    ExternalData(
        controlPad = controlPad,
        controlPadItems = getControlPadItemsOf(controlPad.id),
        connectionConfig = connectionConfigRepository.getConnectionConfigByControlPadId(controlPad.id)
            ?: ConnectionConfig.defaultFor(controlPad.id)
    )

interface ControlPadItemRepository {
    suspend fun getControlPadItemsByControlPadId(controlPadId: Long): List<ControlPadItem>
    // Adds the items as given, unlike saveControlPadItems, which first removes the pad's old
    // items.
    suspend fun insertControlPadItems(items: List<ControlPadItem>)
    /** Replaces all items of the pad with the given ones. */
    suspend fun saveControlPadItems(controlPadId: Long, items: List<ControlPadItem>)
}

interface ConnectionConfigRepository {
    /**
     * Null when the pad has no stored config; getExternalData then uses
     * ConnectionConfig.defaultFor without saving it.
     */
    suspend fun getConnectionConfigByControlPadId(controlPadId: Long): ConnectionConfig?
    suspend fun saveConnectionConfig(config: ConnectionConfig)
}

interface ControlPadSensorRepository {
    fun observeControlPadSensorsByControlPadId(controlPadId: Long): Flow<List<ControlPadSensor>>
    suspend fun getControlPadSensorsByControlPadId(controlPadId: Long): List<ControlPadSensor>
    suspend fun insertControlPadSensor(sensor: ControlPadSensor)
    /**
     * Removes every attached sensor of that type on the pad.
     */
    suspend fun deleteControlPadSensor(controlPadId: Long, sensorType: Int)
}

/**
 * Plain properties over stored settings; the implementation asks SharedPreferences again on each
 * read, with nothing cached in between.
 */
interface PreferenceRepository {
    /**
     * Defaults to true in the stored implementation.
     */
    var jsonForBluetooth: Boolean
    /** Microseconds between sensor readings. */
    var sensorSamplingRate: Int
    /**
     * vibrate, keepScreenOn and angleSnap all default to false.
     */
    var vibrate: Boolean
    var keepScreenOn: Boolean
    var angleSnap: Boolean
    /** The size of this device's builder area; null until the builder has saved once. */
    var builderResolution: Resolution?
}

interface JsonRepository {
    /** Downloads the text at the url; throws when it cannot. */
    suspend fun getJsonFromUrl(url: String): String
}
