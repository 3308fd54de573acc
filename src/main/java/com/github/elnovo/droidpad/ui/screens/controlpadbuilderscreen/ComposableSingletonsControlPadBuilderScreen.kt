/*
 * Holds ready-made composable lambdas for the control pad builder screen: button labels, icons,
 * dialog title and body texts, a settings headline with supporting text, and two renderings of the
 * item selection sheet. The screen can pass these properties into slot parameters instead of
 * writing inline lambdas. Each one only emits fixed content and shares no state with the others.
 */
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

/**
 * Every property is created once, when the object initialises, so each access returns the same
 * lambda instance.
 */
@Suppress("ktlint")
internal object ComposableSingletonsControlPadBuilderScreen {

    /**
     * The RowScope receiver matches content slots typed RowScope.() -> Unit, such as those of
     * Material3 buttons.
     */
    val discardChangesText: @Composable RowScope.() -> Unit = @Composable {
        Text(
            text = "Discard Changes"
        )
    }
    val saveChangesText: @Composable RowScope.() -> Unit = @Composable {
        Text(
            text = "Save Changes"
        )
    }
    /**
     * The contentDescription strings are what accessibility services read for these icons.
     */
    val addIcon: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = Icons.Filled.Add,
            contentDescription = "AddIcon",
        )
    }
    val aidsIcon: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = Icons.Filled.Settings,
            contentDescription = "AidsIcon"
        )
    }
    val saveIcon: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = Icons.Filled.Done,
            contentDescription = "SaveIcon"
        )
    }
    /**
     * These have no receiver, so they fit plain () -> Unit slots.
     */
    val deleteItemTitle: @Composable () -> Unit = @Composable {
        Text(
            text = "Delete Item?"
        )
    }
    val deleteItemText: @Composable () -> Unit = @Composable {
        Text(
            text = "Item will be removed"
        )
    }
    val deleteText: @Composable RowScope.() -> Unit = @Composable {
        Text(
            text = "Delete"
        )
    }
    val cancelText: @Composable RowScope.() -> Unit = @Composable {
        Text(
            text = "Cancel"
        )
    }
    /**
     * ItemSelectionBottomSheetContent is called with no arguments, so it relies entirely on its
     * parameter defaults.
     */
    val itemSelectionBottomSheetContentPreview: @Composable () -> Unit = @Composable {
        ItemSelectionBottomSheetContent()
    }
    /**
     * Same content as itemSelectionBottomSheetContentPreview, but Surface supplies the theme's
     * surface background and content colour.
     */
    val itemSelectionBottomSheetContentSurfacePreview: @Composable () -> Unit = @Composable {
        Surface {
            ItemSelectionBottomSheetContent()
        }
    }
    val angleSnapHeadline: @Composable () -> Unit = @Composable {
        Text("Enable Angle Snap")
    }
    /**
     * labelSmall sets this line in smaller type than the plain Text headline above.
     */
    val angleSnapSupportingText: @Composable () -> Unit = @Composable {
        Text(
            "Snap to specific angle automatically",
            style = MaterialTheme.typography.labelSmall
        )
    }
    val unsavedChangesTitle: @Composable () -> Unit = @Composable {
        Text("Unsaved Changes")
    }
    val unsavedChangesText: @Composable () -> Unit = @Composable {
        Text("Interface has been modified")
    }
}
