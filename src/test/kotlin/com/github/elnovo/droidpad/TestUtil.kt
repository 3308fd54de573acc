/*
 * Shared helpers for the Robolectric Compose tests of MainActivity. They drive the UI by content
 * descriptions and texts, reach the running activity's view models, and fake activity results and
 * sensors through Robolectric shadows. They also poll for work done off the main thread. Most
 * waits give up after about 10 seconds, and helpers that act on the UI expect the screen they
 * start from to be showing.
 */
package com.github.elnovo.droidpad

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.hardware.SensorManager
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModel
import com.github.elnovo.droidpad.data.Resolution
import com.github.elnovo.droidpad.data.database.entities.ControlPad
import com.github.elnovo.droidpad.data.database.entities.ItemType
import com.github.elnovo.droidpad.ui.screens.controlpadbuilderscreen.ControlPadBuilderScreenViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.rules.ActivityScenarioRule
import org.robolectric.shadows.ShadowSensor
import org.robolectric.Shadows.shadowOf

/**
 * Names the rule type that createAndroidComposeRule<MainActivity>() returns, so the helpers can
 * extend it.
 */
typealias AppRule = AndroidComposeTestRule<ActivityScenarioRule<MainActivity>, MainActivity>

/** A view model as Hilt builds it for the running activity, with the app's repositories. */
inline fun <reified T : ViewModel> AppRule.viewModel(): T = ViewModelProvider(activity)[T::class.java]

/**
 * Polls the semantics tree until at least one node carries the text and fails after 10 s;
 * substring allows partial matches such as a label followed by a value.
 */
fun AppRule.waitForText(text: String, substring: Boolean = false) = waitUntil(10_000) {
    onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty()
}

/** Waits for work the app does off the main thread, running what it posts back. */
fun AppRule.await(condition: () -> Boolean) {
    // 200 rounds with a 50 ms pause give about 10 s of sleeping, plus idling time; waitForIdle
    // runs posted work before each check.
    repeat(200) {
        waitForIdle()
        if (condition()) return
        Thread.sleep(50)
    }
    throw AssertionError("Condition still not satisfied after 10 s")
}

/** Creates a pad from the list through the new-pad screen. */
fun AppRule.createPad(name: String, orientation: String = "PORTRAIT") {
    onNodeWithContentDescription("CreateIcon").performClick()
    // Types into the first node that accepts text, the name field.
    onNode(hasSetTextAction()).performTextInput(name)
    onNodeWithText(orientation).performClick()
    onNodeWithText("Create").performClick()
    // The Create button vanishing marks the new-pad screen closing.
    waitUntil(10_000) { onAllNodesWithText("Create").fetchSemanticsNodes().isEmpty() }
}

/** Answers the activity-result request the app made last with data. */
fun AppRule.answerActivityResult(data: Intent?, resultCode: Int = Activity.RESULT_OK): Intent {
    // Takes the latest for-result request from the shadow activity, so the app must have started
    // one.
    val request = shadowOf(activity).nextStartedActivityForResult
    shadowOf(activity).receiveResult(request.intent, resultCode, data)
    waitForIdle()
    return request.intent
}

/** Opens the menu of the pad's card and picks an entry. */
fun AppRule.padMenu(name: String, entry: String) {
    waitForIdle()
    // The unmerged tree finds the name's own text node inside the card, and the first match is
    // clicked to open the menu.
    onAllNodesWithText(name, useUnmergedTree = true)[0].performClick()
    onNodeWithText(entry).performClick()
}

/** Gives Robolectric's sensor manager a sensor of the type. */
fun addSensor(type: Int, name: String) {
    // The shadow's name is what the app lists and what tests match on.
    val sensor = ShadowSensor.newInstance(type).also { shadowOf(it).setName(name) }
    val sensorManager = ApplicationProvider.getApplicationContext<Context>().getSystemService(SensorManager::class.java)
    shadowOf(sensorManager).addSensor(sensor)
}

/** Stores items of the types on the pad through the builder's view model. */
fun AppRule.addItems(pad: ControlPad, vararg types: ItemType) {
    val builder = viewModel<ControlPadBuilderScreenViewModel>()
    types.forEach { builder.addItem(pad.id, it) }
    var saved = false
    // The first callback flags completion, and await polls for that flag.
    builder.save(pad, null, false, Resolution(1000, 1000), { saved = true }, {})
    await { saved }
}
