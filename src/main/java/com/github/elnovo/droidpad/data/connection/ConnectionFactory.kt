/*
 * Turns a stored connection config into a Connection, decoding its parameter JSON with the config
 * class of its type; the when covers every ConnectionType, so a new type fails to compile until
 * handled here.
 */
package com.github.elnovo.droidpad.data.connection

import com.github.elnovo.droidpad.data.JsonCon
import com.github.elnovo.droidpad.data.connectionconfig.RemoteBluetoothDevice
import com.github.elnovo.droidpad.data.connectionconfig.TCPConfig
import com.github.elnovo.droidpad.data.connectionconfig.UDPConfig
import com.github.elnovo.droidpad.data.database.entities.ConnectionConfig
import com.github.elnovo.droidpad.data.database.entities.ConnectionType
import com.github.elnovo.droidpad.data.util.bluetooth.BluetoothUtil
import javax.inject.Inject

class ConnectionFactory @Inject constructor(private val bluetoothUtil: BluetoothUtil) {

    fun createConnection(config: ConnectionConfig): Connection = when (config.connectionName) {
        ConnectionType.TCP -> TCPConnection(TCPConfig.fromJson(config.connectionParams))
        ConnectionType.UDP -> UDPConnection(UDPConfig.fromJson(config.connectionParams))
        // Malformed parameter JSON throws here; a null adapter is passed on and only fails when
        // open() runs.
        ConnectionType.BLUETOOTH -> BluetoothConnection(
            JsonCon.decodeFromString(RemoteBluetoothDevice.serializer(), config.connectionParams),
            bluetoothUtil.adapter
        )
    }
}
