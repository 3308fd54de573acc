/*
 * Describes a saved control pad as a Room table row that kotlinx.serialization can also encode.
 */
package com.github.elnovo.droidpad.data.database.entities

import androidx.compose.ui.graphics.Color
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable

/**
 * Because the id defaults to 0 with autoGenerate, inserting a new pad lets Room assign its key.
 */
@Serializable
@Entity(tableName = "control_pads")
data class ControlPad (
    @PrimaryKey(autoGenerate = true)
    val id : Long = 0,
    val name : String,
    val orientation: Orientation,
    // ARGB color stored as its raw packed value
    val backgroundColor: Long = Color(0xFF3C3C3E).value.toLong(),
    val width: Int = 0,
    val height: Int  = 0,
    val logging: Boolean = false
)
