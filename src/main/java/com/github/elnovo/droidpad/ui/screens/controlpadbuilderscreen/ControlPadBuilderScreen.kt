/*
 * Lays out a pad's items on a canvas in the pad's colour, where pinch, drag and twist gestures
 * reshape an item, and bottom sheets and dialogs add, edit or delete items and toggle angle
 * snapping. Items, the unsaved flag and the snap setting live in the view model; this screen holds
 * only which sheet or dialog is open, the index a dialog refers to and the measured canvas size.
 * Every callback reaches the view model by list index, and saving passes the canvas size so the
 * pad records the area it was laid out in.
 */
package com.github.elnovo.droidpad.ui.screens.controlpadbuilderscreen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.clickable
import androidx.compose.foundation.border
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.ListItem
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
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
import com.github.elnovo.droidpad.data.properties.decodeProperties
import com.github.elnovo.droidpad.data.properties.encodeProperties
import com.github.elnovo.droidpad.ui.components.ControlPadItemBase
import com.github.elnovo.droidpad.ui.components.ControlPadItemView
import com.github.elnovo.droidpad.ui.components.LockOrientation
import com.github.elnovo.droidpad.ui.screens.BackTopBar
import com.github.elnovo.droidpad.ui.screens.controlpadbuilderscreen.ComposableSingletonsControlPadBuilderScreen as Singletons

/**
 * Hosts the builder for one pad; tempOpened together with externalData means the pad comes from
 * the importer and its edits go back through onImport instead of storage.
 */
@Composable
fun ControlPadBuilderScreen(
    viewModel: ControlPadBuilderScreenViewModel = hiltViewModel(),
    controlPad: ControlPad,
    externalData: ExternalData?,
    tempOpened: Boolean,
    onSave: () -> Unit,
    onBack: () -> Unit,
    onImport: (ExternalData?) -> Unit
) {
    // Keyed on the pad id; the view model ignores repeat calls, so returning to this composition
    // does not reload over unsaved edits.
    LaunchedEffect(controlPad.id) { viewModel.load(controlPad, externalData, tempOpened) }
    LockOrientation(controlPad.orientation)
    val state by viewModel.uiState.collectAsState()
    // Pixel size of the canvas from onSizeChanged; it stays IntSize.Zero until the Box is first
    // measured.
    var builderSize by remember { mutableStateOf(IntSize.Zero) }
    var showItemSheet by remember { mutableStateOf(false) }
    var showAidsSheet by remember { mutableStateOf(false) }
    var showUnsavedDialog by remember { mutableStateOf(false) }
    // Index into state.items of the item whose editor is open; null means no editor.
    var editIndex by remember { mutableStateOf<Int?>(null) }
    // Index of the item awaiting delete confirmation; null hides that dialog.
    var deleteIndex by remember { mutableStateOf<Int?>(null) }
    // Shared by the tick button and the unsaved-changes dialog, so both store the same size and
    // use the same callbacks.
    val save = {
        viewModel.save(controlPad, externalData, tempOpened, Resolution(builderSize.width, builderSize.height), onSave, onImport)
    }
    // The top bar arrow and system back both come here, so unsaved edits always raise the dialog
    // before leaving.
    val back = { if (state.hasUnsavedChanges) showUnsavedDialog = true else onBack() }
    BackHandler(onBack = back)

    Scaffold(topBar = {
        BackTopBar({ Text(controlPad.name) }, back) {
            // Items are added once the stored ones are loaded, so that loading does not drop them.
            if (!state.isLoaded) return@BackTopBar
            IconButton(onClick = { showItemSheet = true }, content = Singletons.addIcon)
            IconButton(onClick = { showAidsSheet = true }, content = Singletons.aidsIcon)
            IconButton(onClick = save, content = Singletons.saveIcon)
        }
    }) { padding ->
        Box(
            modifier = Modifier.fillMaxSize().padding(padding).background(Color(controlPad.backgroundColor.toULong()))
                .onSizeChanged { builderSize = it }
        ) {
            // Light handles and labels on the pad's dark background
            CompositionLocalProvider(LocalContentColor provides Color.White) {
                // Each item gets its own transformable state whose callback sends that item's
                // index with every gesture step.
                state.items.forEachIndexed { index, item ->
                    val transformableState = rememberTransformableState { zoomChange, panChange, rotationChange ->
                        viewModel.transformItem(index, zoomChange, panChange, rotationChange)
                    }
                    // Edit and delete taps only record the index here; the dialogs further down
                    // act on it.
                    ControlPadItemBase(
                        offset = Offset(item.offsetX, item.offsetY),
                        rotation = item.rotation,
                        scale = item.scale,
                        transformableState = transformableState,
                        onEditClick = { editIndex = index },
                        onDeleteClick = { deleteIndex = index }
                    ) { ControlPadItemView(item) }
                }
            }
        }
    }

    if (showItemSheet) ModalBottomSheet(onDismissRequest = { showItemSheet = false }) {
        // The new item is appended with the pad's id and the sheet closes at once.
        ItemSelectionBottomSheetContent { type -> viewModel.addItem(controlPad.id, type); showItemSheet = false }
    }
    if (showAidsSheet) ModalBottomSheet(onDismissRequest = { showAidsSheet = false }) {
        // The switch writes through setAngleSnap, which also stores the choice as a preference for
        // builders opened later.
        ListItem(
            headlineContent = Singletons.angleSnapHeadline,
            supportingContent = Singletons.angleSnapSupportingText,
            trailingContent = { Switch(checked = state.angleSnap, onCheckedChange = viewModel::setAngleSnap) }
        )
    }
    if (showUnsavedDialog) AlertDialog(
        onDismissRequest = { showUnsavedDialog = false },
        title = Singletons.unsavedChangesTitle,
        text = Singletons.unsavedChangesText,
        confirmButton = { TextButton(onClick = { showUnsavedDialog = false; save() }, content = Singletons.saveChangesText) },
        dismissButton = { TextButton(onClick = { showUnsavedDialog = false; onBack() }, content = Singletons.discardChangesText) }
    )
    deleteIndex?.let { index ->
        AlertDialog(
            onDismissRequest = { deleteIndex = null },
            title = Singletons.deleteItemTitle,
            text = Singletons.deleteItemText,
            confirmButton = { TextButton(onClick = { deleteIndex = null; viewModel.deleteItem(index) }, content = Singletons.deleteText) },
            dismissButton = { TextButton(onClick = { deleteIndex = null }, content = Singletons.cancelText) }
        )
    }
    editIndex?.let { index ->
        ItemEditorDialog(state.items[index], onDismiss = { editIndex = null }) {
            viewModel.updateItem(index, it)
            editIndex = null
        }
    }
}

/** Lists the item types; a click hands the type to onItemSelected. */
@Composable
fun ItemSelectionBottomSheetContent(onItemSelected: (ItemType) -> Unit = {}) {
    // Each ItemType entry becomes a row whose title turns the enum name into a capitalised word,
    // so SLIDER reads Slider.
    Column {
        ItemType.entries.forEach { type ->
            ListItem(
                headlineContent = { Text(type.name.lowercase().replaceFirstChar { it.uppercase() }) },
                modifier = Modifier.clickable { onItemSelected(type) }
            )
        }
    }
}

/**
 * Each ARGB number becomes Compose's packed ULong colour value, the form the colour properties
 * hold, so a swatch can be stored as is and compared with ==.
 */
private val swatches = listOf(0xFFE53935, 0xFFFDD835, 0xFF43A047, 0xFF1E88E5, 0xFF8E24AA, 0xFF2A2929, 0xFFFFFFFF)
    .map { Color(it).value }

/** Edits an item's identifier and each field of its properties. */
@Composable
private fun ItemEditorDialog(item: ControlPadItem, onDismiss: () -> Unit, onSave: (ControlPadItem) -> Unit) {
    var identifier by remember { mutableStateOf(item.itemIdentifier) }
    var properties by remember { mutableStateOf(item.decodeProperties()) }
    // Save re-encodes the properties to their stored form and copies the item, so its position,
    // scale and rotation stay as they were.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Edit Item") },
        text = {
            Column {
                OutlinedTextField(identifier, { identifier = it }, label = { Text("Identifier") })
                // Each branch edits one properties type; every change copies p with one field
                // replaced and swaps the whole object into state, which redraws the fields.
                when (val p = properties) {
                    is SwitchProperties -> {
                        ColorField("Track", p.trackColor) { properties = p.copy(trackColor = it) }
                        ColorField("Thumb", p.thumbColor) { properties = p.copy(thumbColor = it) }
                    }
                    is SliderProperties -> {
                        NumberField("Min", p.minValue) { properties = p.copy(minValue = it) }
                        NumberField("Max", p.maxValue) { properties = p.copy(maxValue = it) }
                        ColorField("Thumb", p.thumbColor) { properties = p.copy(thumbColor = it) }
                        ColorField("Track", p.trackColor) { properties = p.copy(trackColor = it) }
                    }
                    is DpadProperties -> {
                        ColorField("Background", p.backgroundColor) { properties = p.copy(backgroundColor = it) }
                        ColorField("Buttons", p.buttonColor) { properties = p.copy(buttonColor = it) }
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Checkbox(p.useClickAction, { properties = p.copy(useClickAction = it) })
                            Text("Use click action")
                        }
                    }
                    is LabelProperties -> OutlinedTextField(p.text, { properties = p.copy(text = it) }, label = { Text("Text") })
                    is LogProperties -> ColorField("Colour", p.color) { properties = p.copy(color = it) }
                }
            }
        },
        confirmButton = {
            TextButton(onClick = { onSave(item.copy(itemIdentifier = identifier, properties = encodeProperties(properties))) }) { Text("Save") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } }
    )
}

/**
 * Shows the label above a row of swatches; the one equal to the current colour gets a thick
 * border, and a colour outside the list leaves every border thin.
 */
@Composable
private fun ColorField(label: String, color: ULong, onChange: (ULong) -> Unit) {
    Text(label)
    Row {
        swatches.forEach { swatch ->
            Box(
                Modifier.padding(2.dp).size(28.dp).background(Color(swatch), CircleShape)
                    .border(if (swatch == color) 3.dp else 1.dp, Color.Gray, CircleShape)
                    .clickable { onChange(swatch) }
            )
        }
    }
}

@Composable
private fun NumberField(label: String, value: Float, onChange: (Float) -> Unit) {
    // The raw text is kept apart from the value so unfinished input survives: typing "-" shows an
    // error and sends nothing, then "-3" parses and calls onChange with -3.0.
    var text by remember { mutableStateOf(value.toString()) }
    OutlinedTextField(text, { text = it; it.toFloatOrNull()?.let(onChange) }, label = { Text(label) }, isError = text.toFloatOrNull() == null)
}

@Preview
@Composable
private fun ItemSelectionBottomSheetContentPreview() = Singletons.itemSelectionBottomSheetContentPreview()

/**
 * Same list rendered in the night UI mode.
 */
@Preview(uiMode = android.content.res.Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun ItemSelectionBottomSheetContentSurfacePreview() = Singletons.itemSelectionBottomSheetContentSurfacePreview()
