/*
 * Holds the pad list as a state flow from the pad repository and runs the list's edits in
 * viewModelScope. These edits are rename, logging toggle, delete and duplicate. Duplication and
 * export both go through getExternalData, which bundles a pad with its items and connection
 * config. Duplication writes a new pad row first, then copies the items and config with their ids
 * reset and pointed at the new pad's id.
 */
package com.github.elnovo.droidpad.ui.screens.controlpadsscreen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.github.elnovo.droidpad.data.database.entities.ControlPad
import com.github.elnovo.droidpad.data.repositories.ConnectionConfigRepository
import com.github.elnovo.droidpad.data.repositories.ControlPadItemRepository
import com.github.elnovo.droidpad.data.repositories.ControlPadRepository
import com.github.elnovo.droidpad.data.repositories.getExternalData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class ControlPadsScreenViewModel @Inject constructor(
    private val controlPadsRepository: ControlPadRepository,
    private val connectionConfigRepository: ConnectionConfigRepository,
    private val controlPadItemRepository: ControlPadItemRepository
) : ViewModel() {

    /**
     * Starts empty until the repository emits. WhileSubscribed(5_000) keeps the upstream alive for
     * five seconds after the last collector leaves, so a brief gap in collection does not restart
     * it.
     */
    val controlPads: StateFlow<List<ControlPad>> = controlPadsRepository.getAllControlPads()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    fun renameControlPad(controlPad: ControlPad, name: String) {
        // Empty names are ignored, so a pad keeps its old name.
        if (name.isEmpty()) return
        viewModelScope.launch { controlPadsRepository.updateControlPad(controlPad.copy(name = name)) }
    }

    fun setLogging(controlPad: ControlPad, logging: Boolean) {
        viewModelScope.launch { controlPadsRepository.updateControlPad(controlPad.copy(logging = logging)) }
    }

    fun deleteControlPad(controlPad: ControlPad) {
        viewModelScope.launch { controlPadsRepository.deleteControlPad(controlPad) }
    }

    /** Stores a new pad with the same items and connection config. */
    fun duplicateControlPad(controlPad: ControlPad) {
        viewModelScope.launch {
            // The source pad's items and config are read before anything is written.
            val data = getExternalData(controlPad)
            // The copy keeps the name and all settings; only the id changes, to the one returned
            // by the insert.
            val newId = controlPadsRepository.insertControlPad(controlPad.copy(id = 0))
            controlPadItemRepository.insertControlPadItems(data.controlPadItems.map { it.copy(id = 0, controlPadId = newId) })
            connectionConfigRepository.saveConnectionConfig(data.connectionConfig.copy(id = 0, controlPadId = newId))
        }
    }

    /**
     * Resolves to the repository extension, which combines the pad repository with the config
     * repository. Both export and duplicate use it.
     */
    suspend fun getExternalData(controlPad: ControlPad) =
        controlPadsRepository.getExternalData(controlPad, connectionConfigRepository)
}
