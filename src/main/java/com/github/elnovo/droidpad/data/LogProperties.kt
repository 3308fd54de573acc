/*
 * Stores a log's display color and converts it to and from JSON through the shared JsonCon
 * serializer.
 */
package com.github.elnovo.droidpad.data

import androidx.compose.ui.graphics.Color
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

/**
 * The color is stored as a Compose Color's packed ULong value, so it serializes as a plain number.
 */
@Serializable
data class LogProperties(
    val color: ULong = Color(0xFFDBC66E).value
) {

    fun toJson(): String {
        return JsonCon.encodeToString(this)
    }

    companion object {
        fun fromJson(json: String): LogProperties {
            return JsonCon.decodeFromString<LogProperties>(json)
        }
    }
}
