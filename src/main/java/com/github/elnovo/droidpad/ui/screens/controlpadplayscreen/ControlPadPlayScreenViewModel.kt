/*
 * Runs a control pad session. start loads the pad's items, builds a connection from its stored
 * config or a default, and launches collectors for connection state, received data and sensor
 * readings. It then starts the connection. Sent and received messages are logged with "> " and "<
 * " prefixes into a log of at most 100 lines, kept only when the pad has logging on. Sensor
 * readings are sent as JSON, or as comma-separated lines over Bluetooth when JSON for Bluetooth is
 * off, and never vibrate. stop shuts down the sensors and the connection and runs both on back
 * navigation and when the view model is cleared.
 */
package com.github.elnovo.droidpad.ui.screens.controlpadplayscreen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.github.elnovo.droidpad.data.connection.BluetoothConnection
import com.github.elnovo.droidpad.data.connection.Connection
import com.github.elnovo.droidpad.data.connection.ConnectionFactory
import com.github.elnovo.droidpad.data.connection.ConnectionState
import com.github.elnovo.droidpad.data.database.entities.ConnectionConfig
import com.github.elnovo.droidpad.data.database.entities.ControlPad
import com.github.elnovo.droidpad.data.database.entities.ControlPadItem
import com.github.elnovo.droidpad.data.repositories.ConnectionConfigRepository
import com.github.elnovo.droidpad.data.repositories.ControlPadRepository
import com.github.elnovo.droidpad.data.repositories.ControlPadSensorRepository
import com.github.elnovo.droidpad.data.repositories.PreferenceRepository
import com.github.elnovo.droidpad.data.sensor.SensorEventProvider
import com.github.elnovo.droidpad.data.sensor.SensorReading
import com.github.elnovo.droidpad.data.util.bluetooth.BluetoothUtil
import com.github.elnovo.droidpad.data.util.vibrator.VibratorUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Everything the play screen draws: the pad's items, the latest connection state and its two
 * derived flags, and the recent log lines.
 */
data class ControlPadPlayScreenState(
    val items: List<ControlPadItem> = emptyList(),
    val connectionState: ConnectionState? = null,
    val isConnectingOrListening: Boolean = false,
    val isConnected: Boolean = false,
    val logs: List<String> = emptyList()
)

@HiltViewModel
class ControlPadPlayScreenViewModel @Inject constructor(
    private val controlPadRepository: ControlPadRepository,
    private val connectionConfigRepository: ConnectionConfigRepository,
    private val connectionFactory: ConnectionFactory,
    bluetoothUtil: BluetoothUtil,
    private val preferenceRepository: PreferenceRepository,
    val controlPadSensorRepository: ControlPadSensorRepository,
    val sensorEventProvider: SensorEventProvider,
    private val vibratorUtil: VibratorUtil
) : ViewModel() {

    /**
     * Internal rather than private, so code in the same module can update the state.
     */
    internal val _uiState = MutableStateFlow(ControlPadPlayScreenState())
    val uiState: StateFlow<ControlPadPlayScreenState> = _uiState

    /**
     * Null until start's coroutine creates it; reconnect and send do nothing while it is null.
     */
    var connection: Connection? = null
        private set

    /** Microseconds between sensor readings, from the preferences. */
    val samplingRate: Int get() = preferenceRepository.sensorSamplingRate
    val keepScreenOn: Boolean get() = preferenceRepository.keepScreenOn
    private var controlPad: ControlPad? = null

    /** Loads the pad's items and connects with its connection config. */
    fun start(pad: ControlPad) {
        // controlPad is set before any work is launched, so a second call returns at once even
        // while the first is still loading.
        if (controlPad != null) return
        controlPad = pad
        viewModelScope.launch {
            // Items are loaded before the connection is created, so the pad can be drawn while
            // connecting.
            _uiState.update { it.copy(items = controlPadRepository.getControlPadItemsOf(pad.id)) }
            // A pad with no stored connection config falls back to a default built for its id.
            val config = connectionConfigRepository.getConnectionConfigByControlPadId(pad.id) ?: ConnectionConfig.defaultFor(pad.id)
            val newConnection = connectionFactory.createConnection(config)
            // Assigned before the sensor collector is launched, so sensor sends find a connection.
            connection = newConnection
            launch { ConnectionStateObserver(viewModelScope, this@ControlPadPlayScreenViewModel, pad).observe() }
            launch { newConnection.receivedData.collect { log("< $it") } }
            // Each sensor reading becomes one message, sent without vibration so a stream of
            // readings does not buzz the device.
            launch { sensorEventProvider.sensorReadings.collect { send(sensorMessage(it), vibrate = false) } }
            // Called after the three collectors have been launched.
            newConnection.start()
        }
    }

    /**
     * Restarts the connection made by start; it does nothing if start has not created one yet.
     */
    fun reconnect() {
        val current = connection ?: return
        viewModelScope.launch { current.start() }
    }

    /** Sends one message; vibrates (unless vibrate is false) and logs when the preferences and the pad say so. */
    fun send(message: String, vibrate: Boolean = true) {
        // Each message is sent in its own coroutine.
        val current = connection ?: return
        viewModelScope.launch {
            // A failed send neither vibrates nor appears in the log.
            if (!current.send(message)) return@launch
            // Vibrates only when both the caller and the user preference allow it.
            if (vibrate && preferenceRepository.vibrate) vibratorUtil.vibrate()
            log("> $message")
        }
    }

    /** A sensor reading as JSON, or as a comma-separated line over Bluetooth with JSON for Bluetooth off. */
    fun sensorMessage(reading: SensorReading): String =
        if (connection is BluetoothConnection && !preferenceRepository.jsonForBluetooth)
            (listOf(reading.sensorType) + reading.values).joinToString(",")
        else JsonObject(
            mapOf(
                "type" to JsonPrimitive("SENSOR"),
                "sensorType" to JsonPrimitive(reading.sensorType),
                "values" to JsonArray(reading.values.map { JsonPrimitive(it) })
            )
        ).toString()

    private fun log(line: String) {
        // Logs only for a pad with logging on; before start, controlPad is null and nothing is
        // kept. takeLast(100) keeps the newest lines, so a 101st line drops the oldest.
        if (controlPad?.logging == true) _uiState.update { it.copy(logs = (it.logs + line).takeLast(100)) }
    }

    fun stop() {
        // Sensors are stopped first, so no new readings try to send over a connection that is
        // stopping.
        sensorEventProvider.stopProvidingEvents()
        connection?.stop()
    }

    /**
     * The same stop runs when the view model is cleared, so the session also ends if the screen is
     * left without the back handler.
     */
    override fun onCleared() = stop()
}
