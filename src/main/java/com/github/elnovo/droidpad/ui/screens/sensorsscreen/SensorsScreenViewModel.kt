package com.github.elnovo.droidpad.ui.screens.sensorsscreen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.github.elnovo.droidpad.data.database.entities.ControlPad
import com.github.elnovo.droidpad.data.database.entities.ControlPadSensor
import com.github.elnovo.droidpad.data.repositories.ControlPadSensorRepository
import com.github.elnovo.droidpad.data.sensor.DeviceSensor
import com.github.elnovo.droidpad.data.sensor.SensorManagerUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

sealed interface SensorsScreenEvent {
    data class OnAttachSensor(val controlPad: ControlPad, val sensor: DeviceSensor) : SensorsScreenEvent
    data class OnDetachSensor(val controlPad: ControlPad, val sensor: DeviceSensor) : SensorsScreenEvent
}

@HiltViewModel
class SensorsScreenViewModel @Inject constructor(
    private val controlPadSensorRepository: ControlPadSensorRepository,
    sensorManagerUtil: SensorManagerUtil
) : ViewModel() {

    val deviceSensors: List<DeviceSensor> = sensorManagerUtil.getDeviceSensors()

    /** The phone's sensors that are attached to the pad. */
    fun attachedSensors(controlPadId: Long): Flow<List<DeviceSensor>> =
        controlPadSensorRepository.observeControlPadSensorsByControlPadId(controlPadId).map { stored ->
            val types = stored.map { it.sensorType }.toSet()
            deviceSensors.filter { it.type in types }
        }

    fun onEvent(event: SensorsScreenEvent) {
        viewModelScope.launch {
            when (event) {
                is SensorsScreenEvent.OnAttachSensor -> {
                    val padId = event.controlPad.id
                    val attached = controlPadSensorRepository.getControlPadSensorsByControlPadId(padId)
                    if (attached.none { it.sensorType == event.sensor.type })
                        controlPadSensorRepository.insertControlPadSensor(ControlPadSensor(controlPadId = padId, sensorType = event.sensor.type))
                }
                is SensorsScreenEvent.OnDetachSensor ->
                    controlPadSensorRepository.deleteControlPadSensor(event.controlPad.id, event.sensor.type)
            }
        }
    }
}
