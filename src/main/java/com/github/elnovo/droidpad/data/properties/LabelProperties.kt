/*
 * Holds a label's display text and converts it to and from JSON text.
 */
package com.github.elnovo.droidpad.data.properties

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class LabelProperties(
    val text: String = "label"
){

    fun toJson() : String{
        return Json.encodeToString(this)
    }

    companion object{
        /**
         * Fields absent from the JSON take their declared defaults, so "{}" yields the default
         * label.
         */
        fun fromJson(json: String) : LabelProperties{
            return Json.decodeFromString<LabelProperties>(json)
        }
    }

}
