package com.github.elnovo.droidpad.ui.screens.newcontrolpadscreen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.github.elnovo.droidpad.data.database.entities.ConnectionConfig
import com.github.elnovo.droidpad.data.database.entities.ControlPad
import com.github.elnovo.droidpad.data.database.entities.Orientation
import com.github.elnovo.droidpad.data.repositories.ConnectionConfigRepository
import com.github.elnovo.droidpad.data.repositories.ControlPadRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

data class NewControlPadScreenState(
    val controlPadName: String = "",
    val controlPadOrientation: Orientation = Orientation.PORTRAIT,
    val controlPadNameError: Boolean = false
)

sealed interface NewControlPadScreenEvent {
    data class OnControlPadNameChanged(val controlPadName: String) : NewControlPadScreenEvent
    data class OnControlPadOrientationChanged(val controlPadOrientation: Orientation) : NewControlPadScreenEvent
    data object OnCreateClick : NewControlPadScreenEvent
    data object OnBackClick : NewControlPadScreenEvent
}

@HiltViewModel
class NewControlPadScreenViewModel @Inject constructor(
    private val controlPadRepository: ControlPadRepository,
    private val connectionConfigRepository: ConnectionConfigRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(NewControlPadScreenState())
    val uiState: StateFlow<NewControlPadScreenState> = _uiState

    fun onEvent(event: NewControlPadScreenEvent, onSuccess: () -> Unit) {
        when (event) {
            is NewControlPadScreenEvent.OnControlPadNameChanged -> _uiState.update {
                it.copy(controlPadName = event.controlPadName, controlPadNameError = event.controlPadName.isEmpty())
            }
            is NewControlPadScreenEvent.OnControlPadOrientationChanged ->
                _uiState.update { it.copy(controlPadOrientation = event.controlPadOrientation) }
            NewControlPadScreenEvent.OnCreateClick -> createControlPad(onSuccess)
            NewControlPadScreenEvent.OnBackClick -> {}
        }
    }

    /** Stores the pad with a default TCP connection config; an empty name only sets the error. */
    private fun createControlPad(onSuccess: () -> Unit) {
        val state = _uiState.value
        if (state.controlPadName.isEmpty()) {
            _uiState.update { it.copy(controlPadNameError = true) }
            return
        }
        viewModelScope.launch {
            val id = controlPadRepository.insertControlPad(
                ControlPad(name = state.controlPadName, orientation = state.controlPadOrientation)
            )
            connectionConfigRepository.saveConnectionConfig(ConnectionConfig.defaultFor(id))
            onSuccess()
        }
    }
}
