/*
 * Serializable name-and-address pair identifying a remote Bluetooth device.
 */
package com.github.elnovo.droidpad.data.connectionconfig

import kotlinx.serialization.Serializable

@Serializable
data class RemoteBluetoothDevice(
    val name : String,
    val address : String
)
