/*
 * Names the two screen orientations, portrait and landscape.
 */
package com.github.elnovo.droidpad.data.database.entities

enum class Orientation { PORTRAIT, LANDSCAPE }
