/*
 * Imports an external control pad bundle into local storage. check tries to decode every item's
 * properties and publishes the result in uiState, and the importer screen hides its install
 * actions when that result says the data is corrupted. install refits item positions and scales
 * from the pad's recorded width and height to this device's builder resolution. It then inserts
 * the pad first, because the id that insert returns becomes the controlPadId of every stored item
 * and of the connection config. Only after all three writes does it hand the stored pad to the
 * caller's callback.
 */
package com.github.elnovo.droidpad.ui.screens.controlpadimporterscreen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.github.elnovo.droidpad.data.ExternalData
import com.github.elnovo.droidpad.data.Resolution
import com.github.elnovo.droidpad.data.database.entities.ControlPad
import com.github.elnovo.droidpad.data.properties.decodeProperties
import com.github.elnovo.droidpad.data.repositories.ConnectionConfigRepository
import com.github.elnovo.droidpad.data.repositories.ControlPadItemRepository
import com.github.elnovo.droidpad.data.repositories.ControlPadRepository
import com.github.elnovo.droidpad.data.repositories.PreferenceRepository
import com.github.elnovo.droidpad.data.util.calculateCenteredOffset
import com.github.elnovo.droidpad.data.util.getNewScaleForBuilderScreenOnThisDevice
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The single flag the importer screen reads; it defaults to not corrupted until check has run.
 */
data class ImporterScreenState(
    val isControlPadDataCorrupted: Boolean = false
)

/**
 * User actions the importer content reports to its host, which decides whether each one installs,
 * edits or leaves.
 */
sealed interface ImporterScreenEvent {
    data object OnImportClick : ImporterScreenEvent
    data object OnEditClick : ImporterScreenEvent
    data object OnPlayClick : ImporterScreenEvent
    data object OnTryAgainClick : ImporterScreenEvent
}

@HiltViewModel
class ControlPadImporterScreenViewModel @Inject constructor(
    private val controlPadsRepository: ControlPadRepository,
    private val connectionConfigRepository: ConnectionConfigRepository,
    private val controlPadItemsRepository: ControlPadItemRepository,
    private val preferenceRepository: PreferenceRepository
) : ViewModel() {

    /**
     * The only writer is check, which replaces the whole state rather than updating a field.
     */
    private val _uiState = MutableStateFlow(ImporterScreenState())
    val uiState: StateFlow<ImporterScreenState> = _uiState

    /** Marks the data corrupted when an item's properties do not load. */
    fun check(externalData: ExternalData) {
        // any stops at the first item whose decode throws. runCatching catches every throwable, so
        // any kind of failure counts as corruption, and an empty item list is never corrupted.
        val corrupted = externalData.controlPadItems.any { runCatching { it.decodeProperties() }.isFailure }
        _uiState.value = ImporterScreenState(isControlPadDataCorrupted = corrupted)
    }

    /**
     * Stores the pad, its items and its connection config as new rows, the items fitted from the
     * pad's builder size to this device's, and hands the stored pad on.
     */
    fun install(externalData: ExternalData, onInstalled: (ControlPad) -> Unit) {
        viewModelScope.launch {
            // The imported id is dropped; the id that insertControlPad returns is what the items,
            // the config and onInstalled receive.
            var controlPad = externalData.controlPad.copy(id = 0)
            var items = externalData.controlPadItems
            val thisDevice = preferenceRepository.builderResolution
            val otherDevice = Resolution(controlPad.width, controlPad.height)
            // Fitting is skipped when no builder resolution is saved or the recorded size is zero
            // or negative. In that case the items keep their coordinates and the pad keeps its own
            // size.
            if (thisDevice != null && otherDevice.width > 0 && otherDevice.height > 0) {
                val scale = getNewScaleForBuilderScreenOnThisDevice(thisDevice, otherDevice)
                val offset = calculateCenteredOffset(thisDevice, otherDevice)
                items = items.map {
                    // Positions are scaled and then shifted by the centering offset, and each
                    // item's own scale is multiplied. For example, with scale 0.5 and offset (100,
                    // 0), an item at (200, 400) with scale 1 becomes (200, 200) with scale 0.5.
                    it.copy(offsetX = it.offsetX * scale + offset.x, offsetY = it.offsetY * scale + offset.y, scale = it.scale * scale)
                }
                // The stored pad takes this device's size, so it matches the refitted item
                // coordinates.
                controlPad = controlPad.copy(width = thisDevice.width, height = thisDevice.height)
            }
            // The pad must be inserted before its items and config, because both need the id
            // returned here.
            val id = controlPadsRepository.insertControlPad(controlPad)
            controlPadItemsRepository.insertControlPadItems(items.map { it.copy(id = 0, controlPadId = id) })
            connectionConfigRepository.saveConnectionConfig(externalData.connectionConfig.copy(id = 0, controlPadId = id))
            // Runs inside the coroutine after all writes have been issued, with the pad carrying
            // its new database id.
            onInstalled(controlPad.copy(id = id))
        }
    }
}
