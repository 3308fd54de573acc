/*
 * Loads a pad's connection config into an editable form state, keeps the form in step with user
 * edits and validates it before writing it back as a type plus JSON parameters. load must finish
 * before save does anything, because save needs both the form state and the stored config it
 * copies. Port and timeout stay strings in the state until save parses them.
 */
package com.github.elnovo.droidpad.ui.screens.connectionconfigscreen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.github.elnovo.droidpad.data.JsonCon
import com.github.elnovo.droidpad.data.connectionconfig.RemoteBluetoothDevice
import com.github.elnovo.droidpad.data.connectionconfig.TCPConfig
import com.github.elnovo.droidpad.data.connectionconfig.UDPConfig
import com.github.elnovo.droidpad.data.database.entities.ConnectionConfig
import com.github.elnovo.droidpad.data.database.entities.ConnectionType
import com.github.elnovo.droidpad.data.repositories.ConnectionConfigRepository
import com.github.elnovo.droidpad.data.util.bluetooth.BluetoothUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Defaults mirror a fresh TCPConfig, with numbers held as text so the fields can carry unfinished
 * input.
 */
data class ConnectionConfigScreenState(
    val connectionType: ConnectionType = ConnectionType.TCP,
    val host: String = TCPConfig().host,
    val port: String = TCPConfig().port.toString(),
    val timeoutSecs: String = TCPConfig().timeoutSecs.toString(),
    val pairedDevices: List<RemoteBluetoothDevice> = emptyList(),
    val selectedDevice: RemoteBluetoothDevice? = null,
    val errorMessage: String? = null
)

@HiltViewModel
class ConnectionConfigScreenViewModel @Inject constructor(
    private val connectionConfigRepository: ConnectionConfigRepository,
    private val bluetoothUtil: BluetoothUtil
) : ViewModel() {

    /** Null until the pad's config is loaded. */
    private val _uiState = MutableStateFlow<ConnectionConfigScreenState?>(null)
    val uiState: StateFlow<ConnectionConfigScreenState?> = _uiState
    /**
     * The stored config, kept so save can copy it and change only the connection type and
     * parameters.
     */
    private var config: ConnectionConfig? = null

    fun load(padId: Long) {
        viewModelScope.launch {
            // A pad with no stored config gets ConnectionConfig.defaultFor, so the form always
            // opens with a value.
            val stored = connectionConfigRepository.getConnectionConfigByControlPadId(padId)
                ?: ConnectionConfig.defaultFor(padId)
            config = stored
            val params = stored.connectionParams
            val state = ConnectionConfigScreenState(connectionType = stored.connectionName, pairedDevices = bluetoothUtil.getPairedDevices())
            // Parameters are decoded according to the stored type and only that type's fields are
            // filled; the others keep their defaults.
            _uiState.value = when (stored.connectionName) {
                ConnectionType.TCP -> TCPConfig.fromJson(params)
                    .let { state.copy(host = it.host, port = it.port.toString(), timeoutSecs = it.timeoutSecs.toString()) }
                ConnectionType.UDP -> UDPConfig.fromJson(params).let { state.copy(host = it.host, port = it.port.toString()) }
                ConnectionType.BLUETOOTH ->
                    state.copy(selectedDevice = JsonCon.decodeFromString(RemoteBluetoothDevice.serializer(), params))
            }
        }
    }

    /**
     * Does nothing while the state is still null.
     */
    fun refreshPairedDevices() = _uiState.update { it?.copy(pairedDevices = bluetoothUtil.getPairedDevices()) }

    fun update(transform: (ConnectionConfigScreenState) -> ConnectionConfigScreenState) =
        _uiState.update { it?.let(transform)?.copy(errorMessage = null) }

    /** Stores the config and calls onSuccess, or sets the message of the first bad input. */
    fun save(onSuccess: () -> Unit) {
        val state = _uiState.value ?: return
        val stored = config ?: return
        val port = state.port.toIntOrNull()
        val timeout = state.timeoutSecs.toIntOrNull()
        // Checks run in order and stop at the first failure; Bluetooth skips host and port. For
        // example UDP with port "70000" parses to 70000, falls outside 1..65535 and gets the port
        // message, and its timeout is never checked.
        val error = when {
            state.connectionType == ConnectionType.BLUETOOTH ->
                if (state.selectedDevice == null) "Choose a paired device" else null
            state.host.isBlank() -> "Host must not be empty"
            port == null || port !in 1..65535 -> "Port must be between 1 and 65535"
            state.connectionType == ConnectionType.TCP && (timeout == null || timeout < 1) ->
                "Timeout must be at least 1 second"
            else -> null
        }
        if (error != null) {
            _uiState.update { it?.copy(errorMessage = error) }
            return
        }
        // The !! assertions lean on the checks above having passed for this type.
        val params = when (state.connectionType) {
            ConnectionType.TCP -> TCPConfig(state.host, port!!, timeout!!).toJson()
            ConnectionType.UDP -> UDPConfig(state.host, port!!).toJson()
            ConnectionType.BLUETOOTH -> JsonCon.encodeToString(RemoteBluetoothDevice.serializer(), state.selectedDevice!!)
        }
        viewModelScope.launch {
            // onSuccess runs only after the repository call has returned.
            connectionConfigRepository.saveConnectionConfig(stored.copy(connectionName = state.connectionType, connectionParams = params))
            onSuccess()
        }
    }
}
