/*
 * Lists the stored control pads and routes each card's actions to navigation callbacks or to the
 * view model. Rename, delete and export need a follow-up step, so the chosen pad is held in
 * remembered state. That state drives a rename dialog, a delete confirmation, or the document
 * picker whose result receives the pad's bundle as JSON. The top bar offers creating, scanning,
 * manual import, preferences, about, sharing the app and exit.
 */
package com.github.elnovo.droidpad.ui.screens.controlpadsscreen

import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.github.elnovo.droidpad.R
import com.github.elnovo.droidpad.data.database.entities.ControlPad
import kotlinx.coroutines.launch

@Composable
fun ControlPadsScreen(
    viewModel: ControlPadsScreenViewModel = hiltViewModel(),
    onAddPadClick: () -> Unit,
    onEditClick: (ControlPad) -> Unit,
    onSettingsClick: (ControlPad) -> Unit,
    onPlayClick: (ControlPad) -> Unit,
    onExit: () -> Unit,
    onAboutClick: () -> Unit,
    onQRClick: (ControlPad) -> Unit,
    onScanQrClick: () -> Unit,
    onManuallImportClick: () -> Unit,
    onPrefsClick: () -> Unit,
    onSensorsClick: (ControlPad) -> Unit
) {
    // The context is used both for the content resolver when writing an export and for starting
    // the share chooser.
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val controlPads by viewModel.controlPads.collectAsState()
    var menuExpanded by remember { mutableStateOf(false) }
    // A non-null value shows the delete confirmation for that pad; clearing it closes the dialog.
    var padToDelete by remember { mutableStateOf<ControlPad?>(null) }
    var padToRename by remember { mutableStateOf<ControlPad?>(null) }
    // Remembers which pad the document picker was opened for, because the picker result arrives
    // later in a separate callback.
    var padToExport by remember { mutableStateOf<ControlPad?>(null) }
    val appName = stringResource(R.string.app_name)

    // A null uri, such as when the picker is cancelled, writes nothing.
    val exportLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/json")) { uri ->
        val pad = padToExport ?: return@rememberLauncherForActivityResult
        // The bundle is loaded from the repositories only after a target document was chosen.
        if (uri != null) scope.launch {
            val json = viewModel.getExternalData(pad).toJson()
            // If the resolver returns no stream, nothing is written; use closes the stream after
            // the write.
            context.contentResolver.openOutputStream(uri)?.use { it.write(json.toByteArray()) }
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = controlPadsText,
                actions = {
                    IconButton(onClick = onAddPadClick, content = createIcon)
                    IconButton(onClick = onScanQrClick, content = scanIcon)
                    IconButton(onClick = { menuExpanded = true }, content = moreOptionsIcon)
                    DropdownMenu(expanded = menuExpanded, onDismissRequest = { menuExpanded = false }) {
                        // Each menu item closes the menu before acting, so it is not left open on
                        // return.
                        DropdownMenuItem(text = importJsonText, leadingIcon = jsonIcon,
                            onClick = { menuExpanded = false; onManuallImportClick() })
                        DropdownMenuItem(text = preferencesText, leadingIcon = preferencesIcon,
                            onClick = { menuExpanded = false; onPrefsClick() })
                        DropdownMenuItem(text = aboutText, leadingIcon = infoIcon,
                            onClick = { menuExpanded = false; onAboutClick() })
                        // Shares a plain-text line naming the app through the system chooser, with
                        // no chooser title.
                        DropdownMenuItem(text = shareText, leadingIcon = shareIcon, onClick = {
                            menuExpanded = false
                            val intent = Intent(Intent.ACTION_SEND).apply {
                                type = "text/plain"
                                putExtra(Intent.EXTRA_TEXT, "Build control pads and play them with $appName.")
                            }
                            context.startActivity(Intent.createChooser(intent, null))
                        })
                        DropdownMenuItem(text = exitText, leadingIcon = exitIcon,
                            onClick = { menuExpanded = false; onExit() })
                    }
                }
            )
        }
    ) { padding ->
        LazyColumn(modifier = Modifier.padding(padding)) {
            // Rows are keyed by pad id, so each card keeps its own menu state when pads are added,
            // deleted or reordered.
            items(controlPads, key = { it.id }) { controlPad ->
                ItemCard(
                    controlPad = controlPad,
                    onPlayClick = { onPlayClick(controlPad) },
                    onEditClick = { onEditClick(controlPad) },
                    onSettingsClick = { onSettingsClick(controlPad) },
                    onQRClick = { onQRClick(controlPad) },
                    onRenameClick = { padToRename = controlPad },
                    onDuplicateClick = { viewModel.duplicateControlPad(controlPad) },
                    onExportClick = {
                        padToExport = controlPad
                        exportLauncher.launch("${controlPad.name}.json")
                    },
                    onSensorsClick = { onSensorsClick(controlPad) },
                    onLoggingChange = { viewModel.setLogging(controlPad, it) },
                    onDeleteClick = { padToDelete = controlPad }
                )
            }
        }
    }

    // A confirm both deletes and clears the selection, and a dismiss only clears it.
    padToDelete?.let { controlPad ->
        AlertDialog(
            onDismissRequest = { padToDelete = null },
            title = deleteControlPadText,
            text = { Text(controlPad.name) },
            confirmButton = {
                TextButton(onClick = { viewModel.deleteControlPad(controlPad); padToDelete = null }, content = yesText)
            },
            dismissButton = { TextButton(onClick = { padToDelete = null }, content = noText) }
        )
    }

    // Shown while a pad is selected for renaming.
    padToRename?.let { controlPad ->
        Dialog(onDismissRequest = { padToRename = null }) {
            Surface(shape = MaterialTheme.shapes.medium) {
                // The dialog stays open on an empty name; the view model also ignores empty names,
                // so nothing is stored.
                ControlPadNameEditor(controlPad = controlPad, onUpdate = { name ->
                    viewModel.renameControlPad(controlPad, name)
                    if (name.isNotEmpty()) padToRename = null
                })
            }
        }
    }
}

/**
 * A pad's card: its name and actions; a click on the card opens its menu.
 */
@Composable
fun ItemCard(
    controlPad: ControlPad,
    onPlayClick: () -> Unit = {},
    onEditClick: () -> Unit = {},
    onSettingsClick: () -> Unit = {},
    onQRClick: () -> Unit = {},
    onRenameClick: () -> Unit = {},
    onDuplicateClick: () -> Unit = {},
    onExportClick: () -> Unit = {},
    onSensorsClick: () -> Unit = {},
    onLoggingChange: (Boolean) -> Unit = {},
    onDeleteClick: () -> Unit = {}
) {
    // Card-local state, kept per pad through the list's id keys.
    var menuExpanded by remember { mutableStateOf(false) }
    // A click anywhere on the card that no icon button consumes opens the card's menu.
    Card(onClick = { menuExpanded = true }, modifier = Modifier.fillMaxWidth().padding(8.dp)) {
        Column(modifier = Modifier.padding(8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = controlPad.name,
                    style = MaterialTheme.typography.titleMedium,
                    modifier = Modifier.weight(1f)
                )
                IconButton(onClick = onRenameClick, content = editIcon)
            }
            Row(horizontalArrangement = Arrangement.SpaceBetween, modifier = Modifier.fillMaxWidth()) {
                IconButton(onClick = onPlayClick, content = playIcon)
                IconButton(onClick = onEditClick, content = buildIcon)
                IconButton(onClick = onSettingsClick, content = settingsIcon)
                IconButton(onClick = onQRClick, content = qrIcon)
                IconButton(onClick = onDuplicateClick, content = duplicateIcon)
            }
        }
        // The Box gives the dropdown an anchor inside the card.
        Box {
            DropdownMenu(expanded = menuExpanded, onDismissRequest = { menuExpanded = false }) {
                DropdownMenuItem(text = exportJsonText, onClick = { menuExpanded = false; onExportClick() })
                DropdownMenuItem(text = attachSensorsText, onClick = { menuExpanded = false; onSensorsClick() })
                // The switch and the row both flip the shown value. The menu stays open, and the
                // switch changes once the updated pad comes back through the list flow.
                DropdownMenuItem(
                    text = loggingText,
                    trailingIcon = { Switch(checked = controlPad.logging, onCheckedChange = onLoggingChange) },
                    onClick = { onLoggingChange(!controlPad.logging) }
                )
                // Closes the menu before asking the host for a delete confirmation.
                DropdownMenuItem(text = deleteItemText, leadingIcon = deleteIcon,
                    onClick = { menuExpanded = false; onDeleteClick() })
            }
        }
    }
}

/**
 * Edits a pad's name; an empty name is not handed on.
 */
@Composable
fun ControlPadNameEditor(controlPad: ControlPad, onUpdate: (String) -> Unit = {}) {
    // Starts from the pad's current name and is remembered, so typing is kept across
    // recompositions.
    var name by remember { mutableStateOf(controlPad.name) }
    Column(modifier = Modifier.padding(16.dp), horizontalAlignment = Alignment.End) {
        // The field is marked as an error while it is empty.
        OutlinedTextField(value = name, onValueChange = { name = it }, label = nameText, isError = name.isEmpty())
        // Hands on whatever is typed; the caller and the view model handle an empty name.
        Button(onClick = { onUpdate(name) }, content = updateText)
    }
}

/**
 * Preview entry points for the name editor and the card.
 */
@Preview
@Composable
private fun ControlPadNameEditorPreview() = controlPadNameEditorPreview()

@Preview
@Composable
private fun ItemCardPreview() = itemCardPreview()
