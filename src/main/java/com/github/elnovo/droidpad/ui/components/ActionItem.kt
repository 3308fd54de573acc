/*
 * Enumerates exactly two item actions as constants: EDIT and DELETE.
 */
package com.github.elnovo.droidpad.ui.components

enum class ActionItem{
    EDIT,
    DELETE
}
