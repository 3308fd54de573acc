/*
 * Pairs a width and a height, such as the builder area's size.
 */
package com.github.elnovo.droidpad.data

data class Resolution(val width: Int, val height: Int)
