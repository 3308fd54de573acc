/*
 * Bundles a pad, its items and its connection config into one serializable value that converts to
 * and from JSON text.
 */
package com.github.elnovo.droidpad.data

import com.github.elnovo.droidpad.data.database.entities.ConnectionConfig
import com.github.elnovo.droidpad.data.database.entities.ControlPad
import com.github.elnovo.droidpad.data.database.entities.ControlPadItem
import kotlinx.serialization.Serializable

/**
 * A pad with its items and connection config, as it travels in a file, a link or a QR code.
 */
@Serializable
data class ExternalData(
    val controlPad: ControlPad,
    val controlPadItems: List<ControlPadItem>,
    val connectionConfig: ConnectionConfig
) {
    fun toJson(): String = JsonCon.encodeToString(serializer(), this)

    companion object {
        // Unknown keys are ignored; malformed JSON or a missing required field throws.
        fun fromJson(json: String): ExternalData = JsonCon.decodeFromString(serializer(), json)
    }
}
