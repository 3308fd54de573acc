/*
 * Keeps the builder's item list and an unsaved-changes flag, loading items once and then changing
 * them only through list-index operations that all pass through change. Gesture rotation is
 * tracked per index in rawRotations beside the list, so anything that shifts indices must clear
 * it. save either writes items, pad size and builder resolution to storage, or returns the edited
 * data to the importer without storing.
 */
package com.github.elnovo.droidpad.ui.screens.controlpadbuilderscreen

import androidx.compose.ui.geometry.Offset
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.github.elnovo.droidpad.data.ExternalData
import com.github.elnovo.droidpad.data.LogProperties
import com.github.elnovo.droidpad.data.Resolution
import com.github.elnovo.droidpad.data.database.entities.ControlPad
import com.github.elnovo.droidpad.data.database.entities.ControlPadItem
import com.github.elnovo.droidpad.data.database.entities.ItemType
import com.github.elnovo.droidpad.data.properties.DpadProperties
import com.github.elnovo.droidpad.data.properties.LabelProperties
import com.github.elnovo.droidpad.data.properties.SliderProperties
import com.github.elnovo.droidpad.data.properties.SwitchProperties
import com.github.elnovo.droidpad.data.repositories.ControlPadItemRepository
import com.github.elnovo.droidpad.data.repositories.ControlPadRepository
import com.github.elnovo.droidpad.data.repositories.PreferenceRepository
import com.github.elnovo.droidpad.ui.components.rotateBy
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * isLoaded turns true once load's items arrive; the screen hides its add, aids and save buttons
 * until then.
 */
data class ControlPadBuilderScreenState(
    val items: List<ControlPadItem> = emptyList(),
    val hasUnsavedChanges: Boolean = false,
    val angleSnap: Boolean = false,
    val isLoaded: Boolean = false
)

@HiltViewModel
class ControlPadBuilderScreenViewModel @Inject constructor(
    private val controlPadRepository: ControlPadRepository,
    private val controlPadItemRepository: ControlPadItemRepository,
    private val preferenceRepository: PreferenceRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(ControlPadBuilderScreenState(angleSnap = preferenceRepository.angleSnap))
    val uiState: StateFlow<ControlPadBuilderScreenState> = _uiState

    /** Each item's rotation before snapping, while it is being twisted. */
    private val rawRotations = mutableMapOf<Int, Float>()
    /**
     * Set on the first load call; the view model outlives recompositions and configuration
     * changes, so later calls from the screen would otherwise replace edited items with stored
     * ones.
     */
    private var loaded = false

    /** Loads the stored items, or those of the external data when opened from the importer. */
    fun load(controlPad: ControlPad, externalData: ExternalData?, tempOpened: Boolean) {
        if (loaded) return
        loaded = true
        viewModelScope.launch {
            // From the importer the items come from the external data rather than the database.
            val items = if (tempOpened && externalData != null) externalData.controlPadItems
            else controlPadItemRepository.getControlPadItemsByControlPadId(controlPad.id)
            // Written directly rather than through change, so loading does not count as an unsaved
            // edit.
            _uiState.update { it.copy(items = items, isLoaded = true) }
        }
    }

    /** Places a new item of the type with default properties and a fresh identifier. */
    fun addItem(controlPadId: Long, type: ItemType) {
        val items = _uiState.value.items
        val prefix = type.name.lowercase()
        // Counts up from 1 to the first unused name: with switch1 and switch3 present, a new
        // switch gets switch2.
        val identifier = generateSequence(1) { it + 1 }.map { "$prefix$it" }.first { id -> items.none { it.itemIdentifier == id } }
        val properties = when (type) {
            ItemType.SWITCH -> SwitchProperties().toJson()
            ItemType.SLIDER -> SliderProperties().toJson()
            ItemType.DPAD -> DpadProperties().toJson()
            ItemType.LABEL -> LabelProperties().toJson()
            ItemType.LOG -> LogProperties().toJson()
        }
        val item = ControlPadItem(itemIdentifier = identifier, controlPadId = controlPadId, itemType = type,
            offsetX = 100f, offsetY = 100f, properties = properties)
        change(items + item)
    }

    /**
     * Replaces the item at index and marks the list unsaved; the editor and every gesture step use
     * it.
     */
    fun updateItem(index: Int, item: ControlPadItem) = change(_uiState.value.items.toMutableList().apply { set(index, item) })

    fun deleteItem(index: Int) {
        // rawRotations is keyed by list index; after removeAt, later items move down one slot and
        // would inherit a neighbour's raw angle.
        rawRotations.clear()
        change(_uiState.value.items.toMutableList().apply { removeAt(index) })
    }

    /**
     * Applies a pinch, drag and twist to an item: the pan arrives in the item's rotated and
     * scaled frame. With angle snap on, the rotation lands on the nearest multiple of 45 degrees.
     */
    fun transformItem(index: Int, zoomChange: Float, panChange: Offset, rotationChange: Float) {
        val item = _uiState.value.items[index]
        // The unsnapped angle accumulates across gesture steps, so small twists add up: with raw
        // 40 and a 10 degree step, raw becomes 50 while the item shows the snapped 45.
        val raw = rawRotations.getOrElse(index) { item.rotation } + rotationChange
        rawRotations[index] = raw
        // Rounds to the nearest multiple of SNAP_ANGLE: 50 / 45 is about 1.11 and rounds to 1,
        // giving 45; 70 / 45 is about 1.56 and rounds to 2, giving 90.
        val rotation = if (_uiState.value.angleSnap) (raw / SNAP_ANGLE).roundToInt() * SNAP_ANGLE else raw
        val scale = item.scale * zoomChange
        // The pan is turned by the new rotation and multiplied by the new scale before being added
        // to the old offset.
        val offset = Offset(item.offsetX, item.offsetY) + panChange.rotateBy(rotation) * scale
        updateItem(index, item.copy(offsetX = offset.x, offsetY = offset.y, scale = scale, rotation = rotation))
    }

    fun setAngleSnap(enabled: Boolean) {
        preferenceRepository.angleSnap = enabled
        _uiState.update { it.copy(angleSnap = enabled) }
    }

    /**
     * Stores the items and the builder's size, then calls onSave; opened from the importer it
     * stores nothing and hands the edited data to onImport.
     */
    fun save(
        controlPad: ControlPad, externalData: ExternalData?, tempOpened: Boolean, builderSize: Resolution,
        onSave: () -> Unit, onImport: (ExternalData?) -> Unit
    ) {
        val items = _uiState.value.items
        // Width and height are replaced by the builder's measured size in both the import and the
        // storage path.
        val pad = controlPad.copy(width = builderSize.width, height = builderSize.height)
        if (tempOpened && externalData != null) {
            onImport(externalData.copy(controlPad = pad, controlPadItems = items))
            return
        }
        viewModelScope.launch {
            // The writes run in this order, then the unsaved flag is cleared and onSave runs, all
            // after the last write.
            controlPadItemRepository.saveControlPadItems(controlPad.id, items)
            controlPadRepository.updateControlPad(pad)
            preferenceRepository.builderResolution = builderSize
            _uiState.update { it.copy(hasUnsavedChanges = false) }
            onSave()
        }
    }

    /**
     * Every edit passes through here, so any change to the list sets hasUnsavedChanges.
     */
    private fun change(items: List<ControlPadItem>) = _uiState.update { it.copy(items = items, hasUnsavedChanges = true) }

    companion object {
        /**
         * Degrees between snap targets.
         */
        const val SNAP_ANGLE = 45f
    }
}
