/*
 * Holds a switch's track and thumb colors as packed Compose color values and converts them to and
 * from JSON with the default Json instance.
 */
package com.github.elnovo.droidpad.data.properties

import androidx.compose.ui.graphics.Color
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Serializable
data class SwitchProperties (
    val trackColor: ULong = Color(0xFFDECA86).value,
    val thumbColor: ULong = Color(0xFFB99D22).value
) {
    fun toJson(): String{
        return Json.encodeToString(this)
    }

    companion object{
        /**
         * Missing keys fall back to the default colors above.
         */
        fun fromJson(json: String) : SwitchProperties{
            return Json.decodeFromString(json)
        }
    }
}
