/*
 * Holds fixed composable lambdas for the control pads screen, kept as top-level vals: short text
 * labels, icons drawn from Material vectors or app drawables, and two bodies that render screen
 * components with sample data. Because each is a val, the same lambda instance is reused on every
 * recomposition and is not rebuilt. Callers pass these values into slot parameters of menus,
 * dialogs, app bars and buttons. Most have no receiver, but the Yes, No and Update labels take a
 * RowScope receiver so they match content parameters that expect one, such as button content.
 */
package com.github.elnovo.droidpad.ui.screens.controlpadsscreen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Build
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.github.elnovo.droidpad.R
import com.github.elnovo.droidpad.data.database.entities.ControlPad
import com.github.elnovo.droidpad.data.database.entities.Orientation

internal val importJsonText: @Composable () -> Unit = {
    Text(text = "Import Json")
}

/**
 * painterResource loads the drawable at composition time, and the explicit 24.dp size matches the
 * default Material icon size, so this drawable lines up with the vector icons beside it.
 */
internal val jsonIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_json),
        contentDescription = "JsonIcon",
        modifier = Modifier.size(24.dp)
    )
}

internal val preferencesText: @Composable () -> Unit = {
    Text(text = "Preferences")
}

internal val preferencesIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Filled.Settings, contentDescription = "PreferencesIcon", modifier = Modifier.size(24.dp))
}

internal val aboutText: @Composable () -> Unit = {
    Text(text = "About")
}

/**
 * A null contentDescription marks the icon as decorative, so accessibility services skip it and
 * read only the nearby label, such as aboutText.
 */
internal val infoIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Filled.Info, contentDescription = null)
}

internal val shareText: @Composable () -> Unit = {
    Text(text = "Share")
}

internal val shareIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Filled.Share, contentDescription = null)
}

internal val exitText: @Composable () -> Unit = {
    Text(text = "Exit")
}

internal val exitIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.AutoMirrored.Filled.ExitToApp, contentDescription = null)
}

internal val controlPadsText: @Composable () -> Unit = {
    Text(text = "Control Pads")
}

internal val scanIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_qr_scanner),
        contentDescription = "ScanIcon",
        modifier = Modifier.size(24.dp)
    )
}

internal val createIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Filled.Add, contentDescription = "CreateIcon")
}

/**
 * The RowScope receiver lets this label be passed straight to a slot typed as RowScope content. A
 * plain () -> Unit value would not fit that slot type.
 */
internal val yesText: @Composable RowScope.() -> Unit = {
    Text(text = "Yes")
}

internal val noText: @Composable RowScope.() -> Unit = {
    Text(text = "No")
}

internal val deleteControlPadText: @Composable () -> Unit = {
    Text(text = "Delete Control Pad")
}

internal val deleteItemText: @Composable () -> Unit = {
    Text(text = "Delete Item")
}

internal val editIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Filled.Edit, contentDescription = "EditIcon")
}

internal val settingsIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Filled.Settings, contentDescription = "SettingsIcon")
}

/**
 * Icons.Default points to the same set as Icons.Filled, so this icon matches the other filled
 * icons.
 */
internal val moreOptionsIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Default.MoreVert, contentDescription = "More options")
}

internal val exportJsonText: @Composable () -> Unit = {
    Text(text = "Export Json")
}

internal val attachSensorsText: @Composable () -> Unit = {
    Text(text = "Attach Sensors")
}

internal val loggingText: @Composable () -> Unit = {
    Text(text = "Logging")
}

internal val playIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Filled.PlayArrow, contentDescription = "PlayIcon")
}

internal val buildIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Filled.Build, contentDescription = "BuildIcon")
}

internal val deleteIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Filled.Delete, contentDescription = "DeleteIcon")
}

/**
 * This drawable is sized at 25.dp, one dp larger than jsonIcon and scanIcon. qrIcon below uses the
 * same size.
 */
internal val duplicateIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_copy),
        contentDescription = "DuplicateIcon",
        modifier = Modifier.size(25.dp)
    )
}

internal val qrIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_qrcode),
        contentDescription = "QRIcon",
        modifier = Modifier.size(25.dp)
    )
}

internal val nameText: @Composable () -> Unit = {
    Text(text = "Name")
}

internal val updateText: @Composable RowScope.() -> Unit = {
    Text(text = "Update")
}

/**
 * Only name and orientation are given, so this compiles only while the other ControlPad
 * constructor parameters and ControlPadNameEditor's other parameters keep default values.
 */
internal val controlPadNameEditorPreview: @Composable () -> Unit = {
    ControlPadNameEditor(
        controlPad = ControlPad(
            name = "MyControlPad",
            orientation = Orientation.LANDSCAPE
        )
    )
}

/**
 * The long, space-separated sample name lets the preview show how ItemCard lays out a name that
 * may not fit on one line.
 */
internal val itemCardPreview: @Composable () -> Unit = {
    ItemCard(
      controlPad = ControlPad(
          name = "MyControlPadgfgfhfg fhgf fgf xxx xxdzx ",
          orientation = Orientation.LANDSCAPE
      )
    )
}
