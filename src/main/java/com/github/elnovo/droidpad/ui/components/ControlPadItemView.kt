/*
 * Renders one control-pad item in play mode and turns user actions into JSON messages. Each branch
 * draws a Material switch, slider, four-button pad, label or log box from the decoded properties.
 * Every action goes through itemMessage, which puts id and type first and then the given fields,
 * e.g. switching on item sw1 gives {"id":"sw1","type":"SWITCH","state":true}; a field named id or
 * type would replace the base value. Booleans and numbers stay JSON primitives and anything else
 * becomes its string. Messages leave only through onSend, so the caller decides where they go.
 */
package com.github.elnovo.droidpad.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.github.elnovo.droidpad.data.LogProperties
import com.github.elnovo.droidpad.data.database.entities.ControlPadItem
import com.github.elnovo.droidpad.data.properties.DpadProperties
import com.github.elnovo.droidpad.data.properties.LabelProperties
import com.github.elnovo.droidpad.data.properties.SliderProperties
import com.github.elnovo.droidpad.data.properties.SwitchProperties
import com.github.elnovo.droidpad.data.properties.decodeProperties
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/** The message a user action on an item sends: its identifier, its type and the given fields. */
fun itemMessage(item: ControlPadItem, vararg fields: Pair<String, Any>): String = JsonObject(
    mapOf("id" to JsonPrimitive(item.itemIdentifier), "type" to JsonPrimitive(item.itemType.name)) +
        fields.associate { (key, value) ->
            key to when (value) {
                is Boolean -> JsonPrimitive(value)
                is Number -> JsonPrimitive(value)
                else -> JsonPrimitive(value.toString())
            }
        }
).toString()

/**
 * Draws an item as it plays; each user action on it hands one message to onSend. The log item
 * lists logLines.
 */
@Composable
fun ControlPadItemView(item: ControlPadItem, onSend: (String) -> Unit = {}, logLines: List<String> = emptyList()) {
    // Decoding reruns only when the properties text changes; a decoding failure throws out of
    // composition.
    when (val properties = remember(item.properties) { item.decodeProperties() }) {
        is SwitchProperties -> {
            // Switch state lives only here, starts off on each new composition and is not read
            // from the properties.
            var checked by remember { mutableStateOf(false) }
            Switch(
                checked = checked,
                onCheckedChange = { checked = it; onSend(itemMessage(item, "state" to it)) },
                colors = SwitchDefaults.colors(checkedTrackColor = Color(properties.trackColor), checkedThumbColor = Color(properties.thumbColor)),
                modifier = Modifier.testTag(item.itemIdentifier)
            )
        }
        is SliderProperties -> {
            // Starts at minValue; every drag step fires onValueChange, so one drag sends many
            // messages.
            var value by remember { mutableFloatStateOf(properties.minValue) }
            Slider(
                value = value,
                onValueChange = { value = it; onSend(itemMessage(item, "value" to it)) },
                valueRange = properties.minValue..properties.maxValue,
                colors = SliderDefaults.colors(thumbColor = Color(properties.thumbColor), activeTrackColor = Color(properties.trackColor)),
                modifier = Modifier.width(200.dp).testTag(item.itemIdentifier)
            )
        }
        is DpadProperties -> Column(
            modifier = Modifier.background(Color(properties.backgroundColor), CircleShape).padding(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A composable lambda so the four buttons share one body and differ only by name,
            // which also forms the test tag, e.g. sw1_UP.
            val button = @Composable { name: String ->
                Box(
                    modifier = Modifier.size(40.dp).background(Color(properties.buttonColor)).testTag("${item.itemIdentifier}_$name")
                        .pointerInput(properties.useClickAction) {
                            // pointerInput is keyed on useClickAction, so the detector restarts
                            // with the new mode; in click mode only onTap sends, CLICK after a
                            // finished tap, and in press mode only onPress sends.
                            detectTapGestures(
                                onTap = { if (properties.useClickAction) onSend(itemMessage(item, "button" to name, "state" to "CLICK")) },
                                onPress = {
                                    if (!properties.useClickAction) {
                                        // Press mode: PRESS on touch down, then suspend until the
                                        // finger lifts or the gesture is cancelled.
                                        onSend(itemMessage(item, "button" to name, "state" to "PRESS"))
                                        tryAwaitRelease()
                                        // Sent whether tryAwaitRelease reports a release or a
                                        // cancel, so every PRESS gets its RELEASE.
                                        onSend(itemMessage(item, "button" to name, "state" to "RELEASE"))
                                    }
                                }
                            )
                        }
                )
            }
            // Cross layout: UP on top, LEFT and RIGHT around a 40 dp gap the size of one button,
            // DOWN below.
            button("UP")
            Row {
                button("LEFT")
                Spacer(Modifier.size(40.dp))
                button("RIGHT")
            }
            button("DOWN")
        }
        is LabelProperties -> Text(properties.text, modifier = Modifier.padding(4.dp))
        is LogProperties -> Column(
            modifier = Modifier.size(240.dp, 120.dp).background(Color(properties.color)).padding(4.dp).testTag(item.itemIdentifier)
        ) {
            Text("Log", color = Color.Black)
            // Only the last six lines are shown, each cut to one line with an ellipsis, to fit the
            // 120 dp box.
            logLines.takeLast(6).forEach { Text(it, color = Color.Black, maxLines = 1, overflow = TextOverflow.Ellipsis) }
        }
    }
}
