/*
 * Draws one sensor as a list item with an animated details panel below it. The supporting content
 * reports visibility changes through a callback that writes a remembered flag. The flag starts
 * false, so the details stay hidden until that callback fires.
 */
package com.github.elnovo.droidpad.ui.screens.sensorsscreen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ListItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

import com.github.elnovo.droidpad.data.database.entities.ControlPad
import com.github.elnovo.droidpad.data.sensor.DeviceSensor

/**
 * Content for SensorDetails items
 */
class SensorDetailsItemContent(
    private val items: List<Any?>,
    private val sheetScope: ColumnScope,
    private val onEvent: (SensorsScreenEvent) -> Unit,
    private val controlPad: ControlPad
): @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Throws ClassCastException if the item at index is not a DeviceSensor.
        val sensor = items[index] as DeviceSensor
        var visible by remember { mutableStateOf(false) }

        ListItem(
            headlineContent = { sensorHeadline(sensor) },
            supportingContent = { sensorSupporting(onVisibilityChanged = { visible = it }) } ,
            trailingContent = { sensorTrailing(onEvent, controlPad, sensor) } )


        // Uses the sheet's ColumnScope overload of AnimatedVisibility, so the panel appears and
        // disappears within that column.
        sheetScope.AnimatedVisibility(visible = visible) {

            sensorDetails(sensor)

        }
    }
}
