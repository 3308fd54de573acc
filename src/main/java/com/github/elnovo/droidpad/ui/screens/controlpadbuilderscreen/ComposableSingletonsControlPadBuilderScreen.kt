package com.github.elnovo.droidpad.ui.screens.controlpadbuilderscreen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Suppress("ktlint")
internal object ComposableSingletonsControlPadBuilderScreen {

    /**
     * The RowScope receiver matches the content slot of Material3 buttons, so only these lambdas
     * fit button content. The receiverless ones fit icon, title and text slots.
     */
    val lambda100: @Composable RowScope.() -> Unit = @Composable {
        Text(
            text = "Discard Changes"
        )
    }
    val lambda101: @Composable RowScope.() -> Unit = @Composable {
        Text(
            text = "Save Changes"
        )
    }
    val lambda102: @Composable () -> Unit = @Composable {
        // Accessibility services announce contentDescription for the icon.
        Icon(
            imageVector = Icons.Filled.Add,
            contentDescription = "AddIcon",
        )
    }
    val lambda103: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = Icons.Filled.Settings,
            contentDescription = "AidsIcon"
        )
    }
    val lambda104: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = Icons.Filled.Done,
            contentDescription = "SaveIcon"
        )
    }
    val lambda105: @Composable () -> Unit = @Composable {
        Text(
            text = "Delete Item?"
        )
    }
    val lambda106: @Composable () -> Unit = @Composable {
        Text(
            text = "Item will be removed"
        )
    }
    val lambda107: @Composable RowScope.() -> Unit = @Composable {
        Text(
            text = "Delete"
        )
    }
    val lambda108: @Composable RowScope.() -> Unit = @Composable {
        Text(
            text = "Cancel"
        )
    }
    val lambda109: @Composable () -> Unit = @Composable {
        ItemSelectionBottomSheetContent()
    }
    /**
     * Same content as lambda109, but Surface supplies the theme's surface background and content
     * colour.
     */
    val lambda110: @Composable () -> Unit = @Composable {
        Surface {
            ItemSelectionBottomSheetContent()
        }
    }
    val lambda111: @Composable () -> Unit = @Composable {
        Text("Enable Angle Snap")
    }
    val lambda112: @Composable () -> Unit = @Composable {
        Text(
            "Snap to specific angle automatically",
            style = MaterialTheme.typography.labelSmall
        )
    }
    val lambda113: @Composable () -> Unit = @Composable {
        Text("Unsaved Changes")
    }
    val lambda114: @Composable () -> Unit = @Composable {
        Text("Interface has been modified")
    }
}
