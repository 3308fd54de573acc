/*
 * UDP host and port settings that round-trip through JSON, with no timeout field.
 */
package com.github.elnovo.droidpad.data.connectionconfig

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class UDPConfig(
    val host : String = "127.0.0.1",
    val port : Int = 8080,
){

    fun toJson() :String{
        return Json.encodeToString(this)
    }

    val address: String get() = "$host:$port"

    companion object{
        fun fromJson(json:String) : UDPConfig{
            // Missing keys take their defaults; unknown keys throw with the default Json.
            return Json.decodeFromString<UDPConfig>(json)
        }
    }
}
