/*
 * Plays a stored control pad: it asks the view model to start loading items and connecting, and
 * locks the screen orientation to the pad's. It keeps the screen awake per the preferences and
 * draws every item at its stored offset, rotation and scale. Item sends go to the view model, and
 * every item view is given the shared log lines. Leaving by gesture or by the top bar stops the
 * view model's connection and sensors before navigating back.
 */
package com.github.elnovo.droidpad.ui.screens.controlpadplayscreen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.github.elnovo.droidpad.data.LogProperties
import com.github.elnovo.droidpad.data.database.entities.ControlPad
import com.github.elnovo.droidpad.data.database.entities.ControlPadItem
import com.github.elnovo.droidpad.data.database.entities.ItemType
import com.github.elnovo.droidpad.ui.components.ControlPadItemBase
import com.github.elnovo.droidpad.ui.components.ControlPadItemView
import com.github.elnovo.droidpad.ui.components.LockOrientation
import com.github.elnovo.droidpad.ui.screens.BackTopBar

@Composable
fun ControlPadPlayScreen(
    viewModel: ControlPadPlayScreenViewModel = hiltViewModel(),
    controlPad: ControlPad,
    onBack: () -> Unit
) {
    // Keyed on the pad id; start also ignores calls after the first, so recomposition never
    // reconnects.
    LaunchedEffect(controlPad.id) { viewModel.start(controlPad) }
    LockOrientation(controlPad.orientation)
    val state by viewModel.uiState.collectAsState()
    val view = LocalView.current
    // The preference is read once on entering, and the flag is cleared when the screen leaves
    // composition.
    DisposableEffect(Unit) {
        view.keepScreenOn = viewModel.keepScreenOn
        onDispose { view.keepScreenOn = false }
    }
    // Stops sensors and the connection before handing control back, for both the gesture and the
    // arrow.
    val back = { viewModel.stop(); onBack() }
    BackHandler(onBack = back)

    Scaffold(topBar = {
        BackTopBar({ Text("${controlPad.name}: ${state.connectionState?.name ?: ""}") }, back) {
            // A manual Connect action appears only when the link is neither up nor being set up.
            if (!state.isConnected && !state.isConnectingOrListening) TextButton(onClick = viewModel::reconnect) { Text("Connect") }
        }
    }) { padding ->
        Box(modifier = Modifier.fillMaxSize().padding(padding).background(Color(controlPad.backgroundColor.toULong()))) {
            CompositionLocalProvider(LocalContentColor provides Color.White) {
                // Items are stacked in list order inside the Box, so later items draw over earlier
                // ones. Controls are hidden because this is play mode, not building.
                state.items.forEach { item ->
                    ControlPadItemBase(
                        offset = Offset(item.offsetX, item.offsetY),
                        rotation = item.rotation,
                        scale = item.scale,
                        showControls = false
                    ) { ControlPadItemView(item, onSend = viewModel::send, logLines = state.logs) }
                }
                // A pad with logging on and no log item of its own gets one at the bottom.
                if (controlPad.logging && state.items.none { it.itemType == ItemType.LOG }) {
                    // The fallback log view is built on the fly with default log properties and is
                    // never stored.
                    Box(modifier = Modifier.align(Alignment.BottomStart)) {
                        ControlPadItemView(
                            ControlPadItem(itemIdentifier = "log", controlPadId = controlPad.id, itemType = ItemType.LOG, properties = LogProperties().toJson()),
                            logLines = state.logs
                        )
                    }
                }
            }
        }
    }
}
