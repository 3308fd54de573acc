/*
 * Converts an item's properties JSON to and from the typed object of its kind: decoding picks the
 * class by the stored itemType, encoding by the object's runtime class, and an object of any other
 * class throws.
 */
package com.github.elnovo.droidpad.data.properties

import com.github.elnovo.droidpad.data.LogProperties
import com.github.elnovo.droidpad.data.database.entities.ControlPadItem
import com.github.elnovo.droidpad.data.database.entities.ItemType

/** The item's properties, decoded with its type's class; throws when the JSON is refused. */
fun ControlPadItem.decodeProperties(): Any = when (itemType) {
    // The class comes from the stored itemType alone, whatever the JSON holds.
    ItemType.SWITCH -> SwitchProperties.fromJson(properties)
    ItemType.SLIDER -> SliderProperties.fromJson(properties)
    ItemType.DPAD -> DpadProperties.fromJson(properties)
    ItemType.LABEL -> LabelProperties.fromJson(properties)
    ItemType.LOG -> LogProperties.fromJson(properties)
}

/** The JSON of properties that decodeProperties gave. */
fun encodeProperties(properties: Any): String = when (properties) {
    is SwitchProperties -> properties.toJson()
    is SliderProperties -> properties.toJson()
    is DpadProperties -> properties.toJson()
    is LabelProperties -> properties.toJson()
    is LogProperties -> properties.toJson()
    else -> throw IllegalArgumentException("Not item properties: $properties")
}
