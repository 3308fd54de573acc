/*
 * Suspends while feeding the model's connection-state flow into a collector bound to this pad.
 */
package com.github.elnovo.droidpad.ui.screens.controlpadplayscreen

import com.github.elnovo.droidpad.data.database.entities.ControlPad
import kotlinx.coroutines.CoroutineScope

class ConnectionStateObserver(
    private val scope: CoroutineScope,
    private val model: ControlPadPlayScreenViewModel,
    private val pad: ControlPad
) {
    suspend fun observe() {
        // If there is no connection or no state flow, observe returns at once without collecting.
        model.connection?.connectionState?.collect(ConnectionStateCollector(scope, model, pad))
    }
}
