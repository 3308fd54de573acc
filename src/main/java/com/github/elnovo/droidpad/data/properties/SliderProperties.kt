/*
 * Holds a slider's value range and its thumb and track colors, and round-trips them through JSON
 * using the default Json instance.
 */
package com.github.elnovo.droidpad.data.properties

import androidx.compose.ui.graphics.Color
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Serializable
data class SliderProperties (
    val minValue: Float = 0f,
    val maxValue: Float = 10f,
    val thumbColor: ULong = Color(0XFF7D5260).value,
    val trackColor : ULong = Color(0XFF39456B).value
){
    fun toJson(): String{
        return Json.encodeToString(this)
    }

    companion object{
        /**
         * Keys absent from the JSON take the defaults above, while unknown keys or malformed text
         * make decoding throw.
         */
        fun fromJson(json: String) : SliderProperties{
            return Json.decodeFromString(json)
        }
    }
}
