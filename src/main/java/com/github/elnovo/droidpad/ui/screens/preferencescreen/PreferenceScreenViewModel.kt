package com.github.elnovo.droidpad.ui.screens.preferencescreen

import androidx.lifecycle.ViewModel
import com.github.elnovo.droidpad.data.repositories.PreferenceRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

data class PreferenceScreenState(
    val jsonForBluetooth: Boolean = true,
    val sensorSamplingRate: Int = 20_000,
    val vibrate: Boolean = false,
    val keepScreenOn: Boolean = false
)

sealed interface PreferenceScreenEvent {
    data class OnJsonForBluetoothChange(val enabled: Boolean) : PreferenceScreenEvent
    data class OnSensorSamplingRateChange(val samplingRate: Int) : PreferenceScreenEvent
    data object OnSensorSamplingRateChangeFinished : PreferenceScreenEvent
    data class OnVibrateChange(val enabled: Boolean) : PreferenceScreenEvent
    data class OnKeepScreenOnChange(val enabled: Boolean) : PreferenceScreenEvent
    data object OnBackClick : PreferenceScreenEvent
}

@HiltViewModel
class PreferenceScreenViewModel @Inject constructor(
    private val preferenceRepository: PreferenceRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(
        PreferenceScreenState(
            jsonForBluetooth = preferenceRepository.jsonForBluetooth,
            sensorSamplingRate = preferenceRepository.sensorSamplingRate,
            vibrate = preferenceRepository.vibrate,
            keepScreenOn = preferenceRepository.keepScreenOn
        )
    )
    val uiState: StateFlow<PreferenceScreenState> = _uiState

    fun onEvent(event: PreferenceScreenEvent) {
        when (event) {
            is PreferenceScreenEvent.OnJsonForBluetoothChange -> {
                preferenceRepository.jsonForBluetooth = event.enabled
                _uiState.update { it.copy(jsonForBluetooth = event.enabled) }
            }
            is PreferenceScreenEvent.OnSensorSamplingRateChange ->
                _uiState.update { it.copy(sensorSamplingRate = event.samplingRate) }
            PreferenceScreenEvent.OnSensorSamplingRateChangeFinished ->
                preferenceRepository.sensorSamplingRate = _uiState.value.sensorSamplingRate
            is PreferenceScreenEvent.OnVibrateChange -> {
                preferenceRepository.vibrate = event.enabled
                _uiState.update { it.copy(vibrate = event.enabled) }
            }
            is PreferenceScreenEvent.OnKeepScreenOnChange -> {
                preferenceRepository.keepScreenOn = event.enabled
                _uiState.update { it.copy(keepScreenOn = event.enabled) }
            }
            PreferenceScreenEvent.OnBackClick -> {}
        }
    }
}
