/*
 * Draws one selectable row that pairs a radio button with its label, for single-choice lists.
 */
package com.github.elnovo.droidpad.ui.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** One choice of a set: a radio button and its text, selected by a click on either. */
@Composable
fun RadioRow(text: String, selected: Boolean, onClick: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.selectable(selected, onClick = onClick)) {
        // The button takes no clicks itself, so the row's selectable modifier is the only click
        // target and a tap on text or button runs onClick once.
        RadioButton(selected = selected, onClick = null)
        Text(text)
    }
}
