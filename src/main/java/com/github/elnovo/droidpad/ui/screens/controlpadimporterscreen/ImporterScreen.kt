/*
 * Shows an imported control pad bundle and lets the user install it, edit it or install and play
 * it. The stateful entry point runs the view model's corruption check whenever the bundle changes.
 * It then maps each event from the stateless content to either a view model install or a
 * navigation callback. The content shows only an error and a way out when the check flags
 * corruption, so install is never offered for such data.
 */
package com.github.elnovo.droidpad.ui.screens.controlpadimporterscreen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.github.elnovo.droidpad.data.ExternalData
import com.github.elnovo.droidpad.data.database.entities.ControlPad
import com.github.elnovo.droidpad.ui.screens.BackTopBar

@Composable
fun ControlPadImporterScreen(
    viewModel: ControlPadImporterScreenViewModel = hiltViewModel(),
    externalData: ExternalData,
    onSuccessInstall: () -> Unit,
    onEdit: (ExternalData) -> Unit,
    onPlay: (ControlPad) -> Unit
) {
    // Recomposes when check publishes a new corruption flag.
    val state by viewModel.uiState.collectAsState()
    // Keyed on the bundle, so the check reruns only when a different bundle arrives, not on every
    // recomposition.
    LaunchedEffect(externalData) { viewModel.check(externalData) }
    ImporterScreenContent(importedDataState = externalData, state = state, onEvent = { event ->
        when (event) {
            // Import discards the stored pad that install hands back and only signals success.
            ImporterScreenEvent.OnImportClick -> viewModel.install(externalData) { onSuccessInstall() }
            ImporterScreenEvent.OnEditClick -> onEdit(externalData)
            // Play passes install's callback straight through, so the play screen receives the
            // stored pad with its new id rather than the imported one.
            ImporterScreenEvent.OnPlayClick -> viewModel.install(externalData, onPlay)
            // Leaving without installing reuses the same exit callback as a successful import.
            ImporterScreenEvent.OnTryAgainClick -> onSuccessInstall()
        }
    })
}

@Composable
fun ImporterScreenContent(
    importedDataState: ExternalData,
    state: ImporterScreenState,
    onEvent: (ImporterScreenEvent) -> Unit
) {
    // The system back gesture is routed through the same event as the top bar's back arrow.
    BackHandler { onEvent(ImporterScreenEvent.OnTryAgainClick) }
    val singletons = ComposableSingletonsControlPadImporterScreen
    Scaffold(topBar = { BackTopBar({ Text("Import Control Pad") }, { onEvent(ImporterScreenEvent.OnTryAgainClick) }) }) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Corrupted data shows only the message and a way out, without the summary or the
            // install actions.
            if (state.isControlPadDataCorrupted) {
                Text("The control pad's data is corrupted", color = MaterialTheme.colorScheme.error)
                Button(onClick = { onEvent(ImporterScreenEvent.OnTryAgainClick) }, content = singletons.tryAgainText)
                // Ends the Column content early so nothing below is emitted for corrupted data.
                return@Column
            }
            val controlPad = importedDataState.controlPad
            Text(controlPad.name, style = MaterialTheme.typography.headlineSmall)
            Text("Orientation: ${controlPad.orientation}")
            // A count of the items as imported, before any refitting that install does.
            Text("Items: ${importedDataState.controlPadItems.size}")
            Text("Connection: ${importedDataState.connectionConfig.connectionName}")
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Button(onClick = { onEvent(ImporterScreenEvent.OnImportClick) }, content = singletons.importText)
                OutlinedButton(onClick = { onEvent(ImporterScreenEvent.OnEditClick) }) { Text("Edit") }
                OutlinedButton(onClick = { onEvent(ImporterScreenEvent.OnPlayClick) }) { Text("Play") }
            }
        }
    }
}

@Preview
@Composable
private fun ImporterScreenPreview() = ComposableSingletonsControlPadImporterScreen.importerScreenPreview()
