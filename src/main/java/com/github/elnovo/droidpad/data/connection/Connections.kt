/*
 * Supplies the three transports behind Connection: TCP and Bluetooth RFCOMM exchange newline-ended
 * text, while UDP sends each message as one datagram. Each open() reports progress through the
 * shared state flow and stores its socket in a lateinit field that receive() and write() use
 * afterwards, so both need open() to have run.
 */
package com.github.elnovo.droidpad.data.connection

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothSocket
import com.github.elnovo.droidpad.data.connectionconfig.RemoteBluetoothDevice
import com.github.elnovo.droidpad.data.connectionconfig.TCPConfig
import com.github.elnovo.droidpad.data.connectionconfig.UDPConfig
import java.io.Closeable
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import java.net.Socket
import java.util.UUID

class TCPConnection(private val config: TCPConfig) :
    Connection(ConnectionState.TCP_DISCONNECTED, ConnectionState.TCP_FAILED) {
    private lateinit var socket: Socket

    override fun open(): Closeable {
        _connectionState.value = ConnectionState.TCP_CONNECTING
        socket = Socket()
        // The timeout is in milliseconds, so timeoutSecs 5 becomes 5000 ms; after it connect
        // throws and start() records TCP_FAILED.
        socket.connect(InetSocketAddress(config.host, config.port), config.timeoutSecs * 1000)
        _connectionState.value = ConnectionState.TCP_CONNECTED
        return socket
    }

    override fun receive() = receiveLines(socket.getInputStream())

    override fun write(data: String) = writeLine(socket.getOutputStream(), data)
}

class UDPConnection(private val config: UDPConfig) :
    Connection(ConnectionState.UDP_DISCONNECTED, ConnectionState.UDP_FAILED) {
    private lateinit var socket: DatagramSocket

    override fun open(): Closeable {
        socket = DatagramSocket()
        // Connecting a datagram socket only fixes the peer address, with no handshake, so the
        // state goes straight to connected.
        socket.connect(InetSocketAddress(config.host, config.port))
        _connectionState.value = ConnectionState.UDP_CONNECTED
        return socket
    }

    override fun receive() {
        val buffer = ByteArray(4096)
        while (true) {
            // A new packet each round resets its length to the full 4096-byte buffer; longer
            // datagrams are cut to that size.
            val packet = DatagramPacket(buffer, buffer.size)
            socket.receive(packet)
            _receivedData.tryEmit(String(packet.data, 0, packet.length))
        }
    }

    override fun write(data: String) {
        val bytes = data.toByteArray()
        // No newline is added; the datagram itself marks the message's end.
        socket.send(DatagramPacket(bytes, bytes.size))
    }
}

/**
 * RFCOMM to a paired device through the Serial Port Profile.
 */
class BluetoothConnection(
    private val device: RemoteBluetoothDevice,
    private val adapter: BluetoothAdapter?
) : Connection(ConnectionState.BLUETOOTH_DISCONNECTED, ConnectionState.BLUETOOTH_FAILED) {
    private lateinit var socket: BluetoothSocket

    @SuppressLint("MissingPermission")
    override fun open(): Closeable {
        _connectionState.value = ConnectionState.BLUETOOTH_CONNECTING
        // A null adapter throws here and start() records BLUETOOTH_FAILED; connect() blocks until
        // the link is up or refused.
        socket = adapter!!.getRemoteDevice(device.address).createRfcommSocketToServiceRecord(SPP_UUID)
        socket.connect()
        _connectionState.value = ConnectionState.BLUETOOTH_CONNECTED
        return socket
    }

    override fun receive() = receiveLines(socket.inputStream)

    override fun write(data: String) = writeLine(socket.outputStream, data)

    companion object {
        val SPP_UUID: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")
    }
}
