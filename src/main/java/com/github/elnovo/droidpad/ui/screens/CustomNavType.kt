/*
 * Supplies navigation argument types that turn a pad or import data into JSON, percent-encode it
 * so it fits in a route, and parse it back on arrival.
 */
package com.github.elnovo.droidpad.ui.screens

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavType
import com.github.elnovo.droidpad.data.ExternalData
import com.github.elnovo.droidpad.data.JsonCon
import com.github.elnovo.droidpad.data.database.entities.ControlPad
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable

/**
 * NavTypes that carry route arguments as URI-encoded JSON.
 */
object CustomNavType {

    /**
     * The pad argument is not allowed to be null in a route, while the import data is, so the
     * builder can be opened without any.
     */
    val ControlPadType: NavType<ControlPad?> = JsonNavType(ControlPad.serializer().nullable, false)

    val ExternalDataType: NavType<ExternalData?> = JsonNavType(ExternalData.serializer().nullable, true)

    private class JsonNavType<T>(private val serializer: KSerializer<T?>, nullable: Boolean) :
        NavType<T?>(isNullableAllowed = nullable) {

        // A missing key gives null without any parsing.
        override fun get(bundle: Bundle, key: String): T? = bundle.getString(key)?.let { parseValue(it) }

        // Undoes the Uri.encode of serializeAsValue before decoding JSON, so the two steps must
        // stay paired.
        override fun parseValue(value: String): T? = JsonCon.decodeFromString(serializer, Uri.decode(value))

        override fun serializeAsValue(value: T?): String = Uri.encode(JsonCon.encodeToString(serializer, value))

        override fun put(bundle: Bundle, key: String, value: T?) = bundle.putString(key, serializeAsValue(value))
    }
}
