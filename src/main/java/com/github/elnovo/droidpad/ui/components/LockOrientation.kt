/*
 * Forces the hosting activity into sensor-driven landscape or portrait while the composable stays
 * in composition, then restores whatever orientation was requested before.
 */
package com.github.elnovo.droidpad.ui.components

import android.app.Activity
import android.content.pm.ActivityInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalContext
import com.github.elnovo.droidpad.data.database.entities.Orientation

/** Holds the screen in the pad's orientation while the caller is shown. */
@Composable
fun LockOrientation(orientation: Orientation) {
    val activity = LocalContext.current as? Activity ?: return
    DisposableEffect(orientation) {
        // Read before the change so onDispose can put it back, both when the screen leaves and
        // when the orientation key changes.
        val previous = activity.requestedOrientation
        activity.requestedOrientation = if (orientation == Orientation.LANDSCAPE)
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        onDispose { activity.requestedOrientation = previous }
    }
}
