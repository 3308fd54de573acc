/*
 * Holds composable lambdas as single shared instances: two fixed text labels whose RowScope
 * receiver lets them fill row-scoped content slots, and a preview that renders
 * ImporterScreenContent with sample data. The preview uses a portrait control pad named "test"
 * with no items, a TCP connection config with empty JSON parameters, and the corrupted-data state.
 * Its event handler does nothing.
 */
package com.github.elnovo.droidpad.ui.screens.controlpadimporterscreen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.github.elnovo.droidpad.data.ExternalData
import com.github.elnovo.droidpad.data.database.entities.ConnectionConfig
import com.github.elnovo.droidpad.data.database.entities.ConnectionType
import com.github.elnovo.droidpad.data.database.entities.ControlPad
import com.github.elnovo.droidpad.data.database.entities.Orientation

/**
 * Each value is created once, when the object is first accessed, so every caller reuses the same
 * lambda instance.
 */
object ComposableSingletonsControlPadImporterScreen {

    /**
     * It shows constant text and reads no state, so reusing one instance across recompositions
     * renders the same output.
     */
    internal val tryAgainText: @Composable RowScope.() -> Unit = {
        Text("Try Again")
    }

    /**
     * It has the same shape as tryAgainText; only the displayed string differs.
     */
    internal val importText: @Composable RowScope.() -> Unit = {
        Text("Import")
    }

    // Preview content: importer screen showing the corrupted-data state
    internal val importerScreenPreview: @Composable () -> Unit = {
        val data =
            ExternalData(
                controlPad = ControlPad(
                    name = "test",
                    orientation = Orientation.PORTRAIT
                ),
                controlPadItems = emptyList(),
                connectionConfig = ConnectionConfig(
                    controlPadId = 0,
                    connectionName = ConnectionType.TCP,
                    connectionParams = "{}"
                )
            )
        val state = ImporterScreenState(
            isControlPadDataCorrupted = true
        )
        ImporterScreenContent(
            importedDataState = data,
            state = state,
            onEvent = {}
        )
    }
}
