/*
 * Wraps a Material top app bar whose back arrow calls onBack, leaving the title and the trailing
 * action buttons to the caller.
 */
package com.github.elnovo.droidpad.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable

/**
 * The top bar of the screens that return to the pad list: a title and a back arrow.
 */
@Composable
fun BackTopBar(title: @Composable () -> Unit, onBack: () -> Unit, actions: @Composable RowScope.() -> Unit = {}) {
    TopAppBar(
        title = title,
        navigationIcon = {
            IconButton(onClick = onBack) {
                // AutoMirrored flips the arrow in right-to-left layouts; the description is what
                // accessibility services read out.
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "BackIcon")
            }
        },
        actions = actions
    )
}
