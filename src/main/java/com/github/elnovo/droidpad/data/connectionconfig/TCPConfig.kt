/*
 * TCP host, port and timeout settings that round-trip through JSON.
 */
package com.github.elnovo.droidpad.data.connectionconfig

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class TCPConfig(
     val host : String = "127.0.0.1",
     val port : Int = 8080,
     val timeoutSecs : Int = 3,
){

    fun toJson():String{
        // The default Json omits fields equal to their defaults, so TCPConfig() encodes as {}.
        return Json.encodeToString(this)
    }

    val address: String get() = "$host:$port"

    companion object{
        fun fromJson(json:String) : TCPConfig{
            return Json.decodeFromString<TCPConfig>(json)
        }
    }
}
