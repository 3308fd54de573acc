/*
 * Stores one pad's connection: the ConnectionType plus that type's settings as JSON text, which
 * ConnectionFactory decodes; the row is also serializable for exported pads.
 */
package com.github.elnovo.droidpad.data.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.github.elnovo.droidpad.data.connectionconfig.TCPConfig
import kotlinx.serialization.Serializable

/**
 * How a pad reaches the other machine: the type, and its parameters as that type's config JSON.
 */
@Serializable
@Entity(tableName = "connection_configs")
data class ConnectionConfig(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val controlPadId: Long,
    val connectionName: ConnectionType,
    val connectionParams: String
) {
    /**
     * defaultFor leaves id at 0, so saving its result inserts a new row.
     */
    companion object {
        /** The config a new pad gets: TCP with TCPConfig's defaults. */
        fun defaultFor(controlPadId: Long) =
            ConnectionConfig(controlPadId = controlPadId, connectionName = ConnectionType.TCP, connectionParams = TCPConfig().toJson())
    }
}

enum class ConnectionType { TCP, UDP, BLUETOOTH }
