package com.github.elnovo.droidpad.ui.screens.sensorsscreen

/**
 * Default content type for SensorDetails items; always null
 */
object SensorDetailsNullContentType : (Any?) -> Nothing? {
    /**
     * Ignores its argument, so every SensorDetails item gets the same null content type.
     */
    override fun invoke(item: Any?): Nothing? {
        return null
    } }
