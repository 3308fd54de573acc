package com.github.elnovo.droidpad.ui.screens.newcontrolpadscreen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.github.elnovo.droidpad.data.database.entities.Orientation
import com.github.elnovo.droidpad.ui.components.RadioRow
import com.github.elnovo.droidpad.ui.screens.BackTopBar

@Composable
fun NewControlPadScreen(
    viewModel: NewControlPadScreenViewModel = hiltViewModel(),
    onBack: () -> Unit,
    onSuccess: () -> Unit
) {
    val uiState by viewModel.uiState.collectAsState()
    NewControlPadScreenContent(uiState = uiState, actionHandler = { event ->
        viewModel.onEvent(event, onSuccess)
        if (event == NewControlPadScreenEvent.OnBackClick) onBack()
    })
}

@Composable
fun NewControlPadScreenContent(
    uiState: NewControlPadScreenState,
    actionHandler: (NewControlPadScreenEvent) -> Unit
) {
    BackHandler { actionHandler(NewControlPadScreenEvent.OnBackClick) }
    Scaffold(topBar = { BackTopBar(ComposableSingletons.newControlPadTitle, { actionHandler(NewControlPadScreenEvent.OnBackClick) }) }) { padding ->
        Column(modifier = Modifier.padding(padding).padding(16.dp).fillMaxWidth()) {
            OutlinedTextField(
                value = uiState.controlPadName,
                onValueChange = { actionHandler(NewControlPadScreenEvent.OnControlPadNameChanged(it)) },
                label = ComposableSingletons.nameLabel,
                isError = uiState.controlPadNameError,
                supportingText = if (uiState.controlPadNameError) ({ Text("Name must not be empty") }) else null,
                modifier = Modifier.fillMaxWidth()
            )
            Orientation.entries.forEach { orientation ->
                RadioRow(orientation.name, uiState.controlPadOrientation == orientation) {
                    actionHandler(NewControlPadScreenEvent.OnControlPadOrientationChanged(orientation))
                }
            }
            Button(
                onClick = { actionHandler(NewControlPadScreenEvent.OnCreateClick) },
                content = ComposableSingletons.createButtonLabel
            )
        }
    }
}

@Preview
@Composable
private fun NewControlPadScreenPreview() = ComposableSingletons.newControlPadScreenPreview()
