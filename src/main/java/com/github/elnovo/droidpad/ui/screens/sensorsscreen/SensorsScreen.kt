package com.github.elnovo.droidpad.ui.screens.sensorsscreen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.github.elnovo.droidpad.data.database.entities.ControlPad
import com.github.elnovo.droidpad.data.sensor.DeviceSensor
import com.github.elnovo.droidpad.ui.screens.BackTopBar

/** The types of the sensors attached to the pad on screen. */
private val LocalAttachedSensorTypes = compositionLocalOf { emptySet<Int>() }

@Composable
fun SensorsScreen(
    viewModel: SensorsScreenViewModel = hiltViewModel(),
    controlPad: ControlPad,
    onBack: () -> Unit
) {
    val attached by remember(controlPad.id) { viewModel.attachedSensors(controlPad.id) }.collectAsState(emptyList())
    var showSheet by remember { mutableStateOf(false) }
    val onEvent = viewModel::onEvent
    BackHandler(onBack = onBack)

    CompositionLocalProvider(LocalAttachedSensorTypes provides attached.map { it.type }.toSet()) {
        Scaffold(topBar = {
            BackTopBar({ Text("Sensors of ${controlPad.name}") }, onBack) {
                IconButton(onClick = { showSheet = true }) { Icon(Icons.Filled.Add, contentDescription = "AddSensorIcon") }
            }
        }) { padding ->
            val items: List<Any?> = attached
            LazyColumn(modifier = Modifier.padding(padding)) {
                if (items.isEmpty()) item { Text("No sensors attached", modifier = Modifier.padding(16.dp)) }
                items(
                    count = items.size,
                    key = SensorListKeyFunction({ (it as DeviceSensor).type }, items),
                    contentType = SensorListContentTypeFunction(SensorListNullContentType, items)
                ) { index -> SensorListItemContent(items, onEvent, controlPad)(this, index) }
            }
        }

        if (showSheet) ModalBottomSheet(onDismissRequest = { showSheet = false }) {
            val items: List<Any?> = viewModel.deviceSensors
            LazyColumn {
                items(
                    count = items.size,
                    key = SensorDetailsKeyFunction({ (it as DeviceSensor).type }, items),
                    contentType = SensorDetailsContentTypeFunction(SensorDetailsNullContentType, items)
                ) { index -> SensorDetailsItemContent(items, this@ModalBottomSheet, onEvent, controlPad)(this, index) }
            }
        }
    }
}

@Composable
fun sensorHeadline(sensor: DeviceSensor) {
    Text(sensor.name)
}

@Composable
fun sensorSupporting(onVisibilityChanged: (Boolean) -> Unit) {
    var visible by remember { mutableStateOf(false) }
    TextButton(onClick = { visible = !visible; onVisibilityChanged(visible) }) {
        Text(if (visible) "Hide details" else "Show details")
    }
}

/** Attaches or detaches the sensor. */
@Composable
fun sensorTrailing(onEvent: (SensorsScreenEvent) -> Unit, controlPad: ControlPad, sensor: DeviceSensor) {
    Switch(
        checked = sensor.type in LocalAttachedSensorTypes.current,
        onCheckedChange = {
            onEvent(if (it) SensorsScreenEvent.OnAttachSensor(controlPad, sensor) else SensorsScreenEvent.OnDetachSensor(controlPad, sensor))
        }
    )
}

@Composable
fun sensorDetails(sensor: DeviceSensor) {
    Column(modifier = Modifier.padding(horizontal = 16.dp)) {
        Text("Type: ${sensor.stringType} (${sensor.type})")
        Text("Vendor: ${sensor.vendor}")
        Text("Version: ${sensor.version}")
        Text("Maximum range: ${sensor.maximumRange}")
        Text("Resolution: ${sensor.resolution}")
        Text("Power: ${sensor.power} mA")
        Text("Minimum delay: ${sensor.minDelay} \u03bcs")
    }
}
