/*
 * Hosts the whole Compose UI in one activity, with Hilt injection enabled for it.
 */
package com.github.elnovo.droidpad

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.github.elnovo.droidpad.ui.screens.NavScreen
import com.github.elnovo.droidpad.ui.theme.DroidPadTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Exit from the navigation screen finishes the activity, closing the app's UI.
        setContent { DroidPadTheme { NavScreen(onExitClick = { finish() }) } }
    }
}
