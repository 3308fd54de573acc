package com.github.elnovo.droidpad

import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.github.elnovo.droidpad.ui.screens.controlpadsscreen.ControlPadsScreenViewModel
import com.github.elnovo.droidpad.data.database.entities.ConnectionConfig
import com.github.elnovo.droidpad.data.database.entities.ControlPad
import com.github.elnovo.droidpad.data.database.entities.Orientation
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun startsOnThePadList() {
        rule.onNodeWithText("Control Pads").assertExists()
        rule.onNodeWithContentDescription("More options").performClick()
        rule.onNodeWithText("About").performClick()
        rule.onNodeWithText("Version 1.0").assertExists()
        rule.onNodeWithContentDescription("BackIcon").performClick()
        rule.onNodeWithText("Control Pads").assertExists()
        rule.onNodeWithContentDescription("More options").performClick()
        rule.onNodeWithText("Exit").performClick()
        assertTrue(rule.activity.isFinishing)
    }

    @Test
    fun storesAPadWithItsConnectionConfig() {
        rule.createPad("Stored")
        val pads = rule.viewModel<ControlPadsScreenViewModel>()
        val pad = ControlPad(id = 1, name = "Stored", orientation = Orientation.PORTRAIT)
        val config = runBlocking { pads.getExternalData(pad) }.connectionConfig
        assertEquals(ConnectionConfig.defaultFor(1).copy(id = config.id), config)
    }

    @Test
    fun preferencesSurviveANewRepositoryAndBackReturnsToTheList() {
        fun openPreferences() {
            rule.onNodeWithContentDescription("More options").performClick()
            rule.onNodeWithText("Preferences").performClick()
        }
        openPreferences()
        val vibrate = rule.onAllNodes(isToggleable())[1]
        vibrate.assertIsOff().performClick()
        rule.onNodeWithContentDescription("BackIcon").performClick()
        rule.onNodeWithText("Control Pads").assertExists()
        openPreferences()
        rule.onAllNodes(isToggleable())[1].assertIsOn()
    }
}
