/*
 * Turns an index into a content type by passing items[index] to contentType; out-of-range indexes
 * throw.
 */
package com.github.elnovo.droidpad.ui.screens.sensorsscreen

/**
 * ContentType function for SensorDetails items
 */
class SensorDetailsContentTypeFunction(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
): (Int) -> Any? {

    override fun invoke(index: Int): Any? = contentType(items[index])
}
