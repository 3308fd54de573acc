/*
 * Edits how one pad connects: TCP, UDP or Bluetooth, with host and port fields for the network
 * types, a timeout for TCP only and a paired-device list for Bluetooth. All values live in the
 * view model's state; each field edit goes through update, which also clears the last error
 * message. The tick button asks the view model to validate and store, and onSuccess follows only a
 * stored config. Until the view model has loaded the pad's config the content area stays empty
 * while the top bar is already shown.
 */
package com.github.elnovo.droidpad.ui.screens.connectionconfigscreen

import android.Manifest
import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.github.elnovo.droidpad.data.database.entities.ConnectionType
import com.github.elnovo.droidpad.ui.components.RadioRow
import com.github.elnovo.droidpad.ui.screens.BackTopBar

@Composable
fun ConnectionConfigScreen(
    viewModel: ConnectionConfigScreenViewModel = hiltViewModel(),
    padId: Long,
    onBack: () -> Unit,
    onSuccess: () -> Unit
) {
    // Keyed on padId, so loading runs again only when another pad is shown.
    LaunchedEffect(padId) { viewModel.load(padId) }
    // Runs after the permission prompt whether it was granted or refused, and re-reads the paired
    // devices so the list reflects the new permission.
    val bluetoothPermission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
        viewModel.refreshPairedDevices()
    }
    val loaded by viewModel.uiState.collectAsState()
    BackHandler(onBack = onBack)

    Scaffold(topBar = {
        BackTopBar({ Text("Connection Settings") }, onBack) {
            // On bad input save only sets errorMessage, which appears at the bottom of the column;
            // onSuccess is not called.
            IconButton(onClick = { viewModel.save(onSuccess) }) { Icon(Icons.Filled.Done, contentDescription = "SaveIcon") }
        }
    }) { padding ->
        val state = loaded ?: return@Scaffold
        Column(modifier = Modifier.padding(padding).padding(16.dp).fillMaxWidth()) {
            ConnectionType.entries.forEach { type ->
                RadioRow(type.name, state.connectionType == type) {
                    viewModel.update { it.copy(connectionType = type) }
                    // BLUETOOTH_CONNECT is a runtime permission from Android 12 (API 31); on older
                    // versions no prompt is shown.
                    if (type == ConnectionType.BLUETOOTH && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                        bluetoothPermission.launch(Manifest.permission.BLUETOOTH_CONNECT)
                }
            }
            if (state.connectionType == ConnectionType.BLUETOOTH) {
                if (state.pairedDevices.isEmpty()) Text("Bluetooth is off or no device is paired")
                state.pairedDevices.forEach { device ->
                    RadioRow("${device.name} (${device.address})", state.selectedDevice == device) {
                        viewModel.update { it.copy(selectedDevice = device) }
                    }
                }
            } else {
                // Port is held as text, so any input is kept as typed and only parsed and checked
                // when saving.
                OutlinedTextField(value = state.host, onValueChange = { host -> viewModel.update { it.copy(host = host) } },
                    label = { Text("Host") }, modifier = Modifier.fillMaxWidth())
                OutlinedTextField(value = state.port, onValueChange = { port -> viewModel.update { it.copy(port = port) } },
                    label = { Text("Port") }, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    modifier = Modifier.fillMaxWidth())
            }
            // UDP keeps no timeout, so this field appears for TCP alone.
            if (state.connectionType == ConnectionType.TCP) {
                OutlinedTextField(value = state.timeoutSecs, onValueChange = { secs -> viewModel.update { it.copy(timeoutSecs = secs) } },
                    label = { Text("Timeout (seconds)") }, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    modifier = Modifier.fillMaxWidth())
            }
            state.errorMessage?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        }
    }
}
