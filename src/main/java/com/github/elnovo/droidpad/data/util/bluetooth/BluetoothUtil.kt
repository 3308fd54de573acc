/*
 * Exposes the device's Bluetooth adapter and lists its paired devices as the app's
 * RemoteBluetoothDevice of name and address.
 */
package com.github.elnovo.droidpad.data.util.bluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import com.github.elnovo.droidpad.data.connectionconfig.RemoteBluetoothDevice
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class BluetoothUtil @Inject constructor(@ApplicationContext context: Context) {
    /**
     * Null on devices without Bluetooth.
     */
    val adapter: BluetoothAdapter? = context.getSystemService(BluetoothManager::class.java)?.adapter

    /** The paired devices, or none while Bluetooth is off or access is refused. */
    @SuppressLint("MissingPermission")
    fun getPairedDevices(): List<RemoteBluetoothDevice> = runCatching {
        // bondedDevices may be null, handled as no devices; a device without a name shows its
        // address.
        adapter?.bondedDevices.orEmpty().map { RemoteBluetoothDevice(it.name ?: it.address, it.address) }
    }.getOrDefault(emptyList())
}
