/*
 * Runs one link to the other machine over a channel the subclass opens: start() opens it, reads
 * incoming text into receivedData, and sets the state when reading ends or fails. stop(), possibly
 * from another thread, closes the channel to unblock the reader and marks that end as a disconnect
 * rather than a failure.
 */
package com.github.elnovo.droidpad.data.connection

import java.io.Closeable
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

/**
 * A link to the other machine. start() connects and then suspends, reading what the other side
 * sends, until the link closes; the state flow follows it.
 */
abstract class Connection(
    private val disconnected: ConnectionState,
    private val failed: ConnectionState
) {
    protected val _connectionState = MutableStateFlow(disconnected)
    val connectionState: StateFlow<ConnectionState> = _connectionState

    /**
     * tryEmit never blocks the reader: a line is dropped when nobody collects or when 64 lines
     * already wait for a slow collector.
     */
    protected val _receivedData = MutableSharedFlow<String>(extraBufferCapacity = 64)
    /** Lines or datagrams the other machine sent. */
    val receivedData: SharedFlow<String> = _receivedData

    /**
     * Volatile because stop() writes it from another thread while start() reads it.
     */
    @Volatile
    private var stopped = false
    private var closeable: Closeable? = null

    protected abstract fun open(): Closeable

    protected abstract fun receive()

    abstract fun write(data: String)

    suspend fun start() = withContext(Dispatchers.IO) {
        stopped = false
        try {
            closeable = open()
            receive()
            _connectionState.value = disconnected
        } catch (e: Exception) {
            // Closing from stop() makes the blocked read throw; the flag reports that as
            // disconnected instead of failed.
            _connectionState.value = if (stopped) disconnected else failed
        } finally {
            runCatching { closeable?.close() }
        }
    }

    /** Sends one message; returns false when it could not be sent. */
    suspend fun send(data: String): Boolean = withContext(Dispatchers.IO) {
        runCatching { write(data) }.isSuccess
    }

    fun stop() {
        stopped = true
        runCatching { closeable?.close() }
        _connectionState.value = disconnected
    }

    /** Reads lines until the stream ends. */
    protected fun receiveLines(input: InputStream) {
        input.bufferedReader().forEachLine { _receivedData.tryEmit(it) }
    }

    protected fun writeLine(output: OutputStream, data: String) {
        output.write("$data\n".toByteArray())
        output.flush()
    }
}
