/*
 * Draws one sensor as a list item with only headline and trailing content. It has no supporting
 * content, no details panel and no state of its own.
 */
package com.github.elnovo.droidpad.ui.screens.sensorsscreen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ListItem
import androidx.compose.runtime.Composable

import com.github.elnovo.droidpad.data.database.entities.ControlPad
import com.github.elnovo.droidpad.data.sensor.DeviceSensor

/**
 * Content for SensorList items
 */
class SensorListItemContent(
    private val items: List<Any?>,
    private val onEvent: (SensorsScreenEvent) -> Unit,
    private val controlPad: ControlPad
): @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Throws ClassCastException if the item at index is not a DeviceSensor.
        val sensor = items[index] as DeviceSensor

        ListItem(
            headlineContent = { sensorHeadline(sensor) },
            trailingContent = { sensorTrailing(onEvent, controlPad, sensor) } )
    }

}
