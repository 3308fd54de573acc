/*
 * Each connection state given to emit drives sensor streaming and the screen state. Connected
 * states start an asynchronous load of the pad's enabled sensor types and then start events at the
 * model's sampling rate. States that are neither connected nor connecting stop those events. Every
 * state ends in one UI state update that carries both derived flags.
 */
package com.github.elnovo.droidpad.ui.screens.controlpadplayscreen

import android.util.Log
import com.github.elnovo.droidpad.data.connection.ConnectionState
import com.github.elnovo.droidpad.data.connection.ConnectionState.*
import com.github.elnovo.droidpad.data.database.entities.ControlPad
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// Starts or stops sensor events as the connection changes and mirrors the state into the UI state
class ConnectionStateCollector(
    private val scope: CoroutineScope,
    private val model: ControlPadPlayScreenViewModel,
    private val pad: ControlPad
) : FlowCollector<ConnectionState> {

    override suspend fun emit(value: ConnectionState) {
        Log.d("Play", "Connection state: $value")

        val isConnected = when(value){
            // A started WebSocket server counts as connected here, not as listening.
            TCP_CONNECTED, UDP_CONNECTED, BLUETOOTH_CLIENT_CONNECTED,
            WEBSOCKET_CONNECTED, MQTT_CONNECTED, BLUETOOTH_CONNECTED, WEBSOCKET_SERVER_STARTED -> true
            else -> false
        }

        val isConnectingOrListening = when(value){
            TCP_CONNECTING, WEBSOCKET_CONNECTING, MQTT_CONNECTING, BLUETOOTH_CONNECTING -> true
            else -> false
        }

        if (isConnected) {
            // Launched in scope so emit returns without waiting for the repository query; the UI
            // update below can land before events start.
            scope.launch {

                val enabledSensors = model.controlPadSensorRepository.getControlPadSensorsByControlPadId(pad.id)
                val enabledSensorTypes = enabledSensors.map { it.sensorType }

                model.sensorEventProvider.provideEventsFor(
                    selectedSensors = enabledSensorTypes,
                    samplingRate = model.samplingRate
                )
            }
        }else{
            // Connecting states leave the provider alone, so any running events are neither
            // stopped nor restarted.
            if (!isConnectingOrListening)
                model.sensorEventProvider.stopProvidingEvents()
        }

        model._uiState.update {
            it.copy(
                connectionState = value,
                isConnectingOrListening = isConnectingOrListening,
                isConnected = isConnected
            )
        }
    }
}
