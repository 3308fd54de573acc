package com.github.elnovo.droidpad.ui.screens.sensorsscreen

/**
 * Default content type for SensorList items; always null
 */
object SensorListNullContentType : (Any?) -> Nothing? {
    /**
     * Ignores its argument, so every SensorList item gets the same null content type.
     */
    override fun invoke(item: Any?): Nothing? {
        return null
    } }
