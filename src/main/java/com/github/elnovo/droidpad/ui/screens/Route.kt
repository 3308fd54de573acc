/*
 * Lists the navigation destinations as serializable types, so a screen is picked by its type and
 * its arguments travel as that type's serialized fields; screens without arguments are plain
 * objects.
 */
package com.github.elnovo.droidpad.ui.screens

import com.github.elnovo.droidpad.data.ExternalData
import com.github.elnovo.droidpad.data.database.entities.ControlPad
import kotlinx.serialization.Serializable

object Route {

    @Serializable
    object ControlPadListScreen

    @Serializable
    object PreferenceScreen

    @Serializable
    object AboutScreen

    @Serializable
    object NewControlPadScreen

    @Serializable
    object QRScannerScreen

    @Serializable
    object JsonImporterScreen

    @Serializable
    data class QRCodeScreen(val controlPad: ControlPad)

    @Serializable
    data class ControlPadPlayScreen(val controlPad: ControlPad)

    /**
     * Only controlPad is required; tempOpen falls back to false and externalData to null when left
     * out.
     */
    @Serializable
    data class ControlPadBuilderScreen(val controlPad: ControlPad,val tempOpen: Boolean = false,val externalData: ExternalData? = null)

    /**
     * Unlike the screens around it, this one takes only the pad's id, not the whole pad.
     */
    @Serializable
    data class ConnectionConfigScreen(val controlPadId: Long)


    @Serializable
    data class ImporterScreen(val externalData: ExternalData)

    @Serializable
    data class SensorsScreen(val controlPad: ControlPad)

}
