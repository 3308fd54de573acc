/*
 * Holds d-pad colors and a click-action flag, and converts them to and from JSON text.
 */
package com.github.elnovo.droidpad.data.properties

import androidx.compose.ui.graphics.Color
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class DpadProperties(
    val backgroundColor : ULong = Color(0xFFFDD835).value,
    val buttonColor : ULong = Color(0xFF2A2929).value,
    val useClickAction: Boolean = false
){

    fun toJson() : String{
        return Json.encodeToString(this)
    }

    companion object{
        fun fromJson(json: String) : DpadProperties{
            return Json.decodeFromString<DpadProperties>(json)
        }
    }

}
