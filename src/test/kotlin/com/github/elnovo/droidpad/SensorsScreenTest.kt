/*
 * Checks attaching sensors to a pad, both through SensorsScreenViewModel events and through the
 * screens. Before each test Robolectric's sensor manager gets an accelerometer and a gyroscope.
 * The first test reads the attached list from the view model's flow after each event. The second
 * drives the list, picker and details UI, then reopens the screen to see that the attachment was
 * kept.
 */
package com.github.elnovo.droidpad

import android.hardware.Sensor
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.espresso.Espresso
import com.github.elnovo.droidpad.data.database.entities.ControlPad
import com.github.elnovo.droidpad.data.database.entities.Orientation
import com.github.elnovo.droidpad.ui.screens.sensorsscreen.SensorsScreenEvent
import com.github.elnovo.droidpad.ui.screens.sensorsscreen.SensorsScreenViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SensorsScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Before
    fun sensors() {
        addSensor(Sensor.TYPE_ACCELEROMETER, "Accelerometer")
        addSensor(Sensor.TYPE_GYROSCOPE, "Gyroscope")
    }

    @Test
    fun attachesOnceAndDetaches() {
        rule.createPad("Pad")
        val pad = ControlPad(1, "Pad", Orientation.PORTRAIT)
        val sensors = rule.viewModel<SensorsScreenViewModel>()
        // Destructuring takes the first two device sensors, expected in the order they were added.
        val (accelerometer, gyroscope) = sensors.deviceSensors
        // Blocks for the flow's first emission and keeps only the names, so each check compares an
        // ordered list of names.
        fun attached() = runBlocking { sensors.attachedSensors(pad.id).first() }.map { it.name }
        sensors.onEvent(SensorsScreenEvent.OnAttachSensor(pad, accelerometer))
        rule.await { attached() == listOf("Accelerometer") }
        sensors.onEvent(SensorsScreenEvent.OnAttachSensor(pad, gyroscope))
        // Attaching the accelerometer again must leave a single entry for it.
        sensors.onEvent(SensorsScreenEvent.OnAttachSensor(pad, accelerometer))
        rule.await { attached() == listOf("Accelerometer", "Gyroscope") }
        // The pause gives any late write from the repeated attach time to land before the list is
        // checked again.
        Thread.sleep(200)
        rule.await { attached() == listOf("Accelerometer", "Gyroscope") }
        sensors.onEvent(SensorsScreenEvent.OnDetachSensor(pad, accelerometer))
        rule.await { attached() == listOf("Gyroscope") }
    }

    @Test
    fun listsTheAttachedSensorsAndTheirDetails() {
        rule.createPad("Pad")
        fun open() {
            rule.padMenu("Pad", "Attach Sensors")
            rule.waitForText("Sensors of Pad")
        }
        open()
        rule.onNodeWithText("No sensors attached").assertExists()
        rule.onNodeWithContentDescription("AddSensorIcon").performClick()
        rule.waitForText("Gyroscope")
        // Index 1 is the second toggle, the gyroscope's row when rows follow the order the sensors
        // were added.
        rule.onAllNodes(isToggleable())[1].performClick()
        rule.onAllNodesWithText("Show details")[1].performClick()
        rule.waitForText("Vendor:", substring = true)
        Espresso.pressBack()
        // Back on the pad's sensor list, only the attached gyroscope is shown.
        rule.await { rule.onAllNodesWithText("Accelerometer").fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("Gyroscope").assertExists()
        Espresso.pressBack()
        rule.waitForIdle()
        // Reopening from the pad list shows that the attachment was stored.
        open()
        rule.waitForText("Gyroscope")
        rule.onNodeWithText("Accelerometer").assertDoesNotExist()
    }
}
