/*
 * Stores one item on a pad: its placement as offset, scale and rotation, and its type-specific
 * properties as JSON text.
 */
package com.github.elnovo.droidpad.data.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable

/**
 * An item placed on a pad; properties holds the JSON of the item type's properties class.
 */
@Serializable
@Entity(tableName = "control_pad_items")
data class ControlPadItem(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val itemIdentifier: String,
    val controlPadId: Long,
    val itemType: ItemType,
    val offsetX: Float = 0f,
    val offsetY: Float = 0f,
    val scale: Float = 1f,
    val rotation: Float = 0f,
    val properties: String = "{}"
)

/**
 * The type picks which properties class decodeProperties uses for the item's JSON.
 */
enum class ItemType { SWITCH, SLIDER, DPAD, LABEL, LOG }
