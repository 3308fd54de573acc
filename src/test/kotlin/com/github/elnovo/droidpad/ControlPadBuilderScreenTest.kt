/*
 * Exercises the pad builder screen, reached through the build icon of pad 1, together with its add
 * menu, its gesture handling and its save and back flows. Items are added through the menu, then
 * moved, pinched and twisted with synthetic touch input, or edited through their edit handles. The
 * effects are read back with stored(), which loads pad 1's items through
 * ControlPadsScreenViewModel. Every test first creates a pad named "Pad", so that this pad is the
 * one the hard-coded pad key matches.
 */
package com.github.elnovo.droidpad

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.pinch
import androidx.compose.ui.test.swipe
import androidx.test.espresso.Espresso
import com.github.elnovo.droidpad.data.database.entities.ControlPad
import com.github.elnovo.droidpad.data.database.entities.ControlPadItem
import com.github.elnovo.droidpad.data.database.entities.ItemType
import com.github.elnovo.droidpad.data.database.entities.Orientation
import com.github.elnovo.droidpad.data.properties.LabelProperties
import com.github.elnovo.droidpad.ui.screens.controlpadsscreen.ControlPadsScreenViewModel
import kotlin.math.cos
import kotlin.math.sin
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ControlPadBuilderScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Must equal the pad made by createPad("Pad") in id, name and orientation, because stored()
     * uses it as the lookup key.
     */
    private val pad = ControlPad(1, "Pad", Orientation.PORTRAIT)

    private fun stored(): List<ControlPadItem> =
        runBlocking { rule.viewModel<ControlPadsScreenViewModel>().getExternalData(pad) }.controlPadItems

    /**
     * Polls for up to 10 s until at least one add button node exists, so callers can start adding
     * items right away.
     */
    private fun openBuilder() {
        rule.onNodeWithContentDescription("BuildIcon").performClick()
        rule.waitUntil(10_000) { rule.onAllNodesWithContentDescription("AddIcon").fetchSemanticsNodes().isNotEmpty() }
    }

    /**
     * Waits for the item type's entry before clicking it. The final waitForIdle lets the new item
     * compose before the next call looks for its tag or handles.
     */
    private fun add(type: String) {
        rule.onNodeWithContentDescription("AddIcon").performClick()
        rule.waitForText(type)
        rule.onNodeWithText(type).performClick()
        rule.waitForIdle()
    }

    /**
     * Waiting for the list title confirms the save finished and the app left the builder before
     * stored() reads the database.
     */
    private fun save() {
        rule.onNodeWithContentDescription("SaveIcon").performClick()
        rule.waitForText("Control Pads")
    }

    /** Turns two fingers around the node's centre. */
    private fun SemanticsNodeInteraction.twist(degrees: Double) = performTouchInput {
        // Both pointers start 50 px either side of the centre and stay 50 px from it while their
        // arm turns by degrees/10 per step. The finger distance never changes, so the gesture
        // rotates without scaling.
        down(0, center - Offset(50f, 0f))
        down(1, center + Offset(50f, 0f))
        for (step in 1..10) {
            // With degrees = 30, step 5 gives 15°, and step 10 reaches the full 30°.
            val angle = Math.toRadians(degrees * step / 10)
            val arm = Offset((50 * cos(angle)).toFloat(), (50 * sin(angle)).toFloat())
            moveTo(0, center - arm)
            moveTo(1, center + arm)
        }
        up(0)
        up(1)
    }

    @Test
    fun addsTransformsEditsAndSavesItems() {
        rule.createPad("Pad")
        openBuilder()
        listOf("Switch", "Slider", "Dpad", "Label", "Log").forEach(::add)
        val log = rule.onNodeWithTag("log1")
        log.performTouchInput { swipe(center, center + Offset(150f, 100f)) }
        log.performTouchInput { pinch(center - Offset(30f, 0f), center - Offset(60f, 0f), center + Offset(30f, 0f), center + Offset(60f, 0f)) }
        log.twist(30.0)
        // Index 3 is the fourth added item, the Label, which is also what items[3] is checked
        // against.
        rule.onAllNodesWithContentDescription("editHandle")[3].performClick()
        rule.onNode(hasText("Text") and hasSetTextAction()).performTextReplacement("Hello")
        // This "Save" text button confirms the edit dialog. It is distinct from the SaveIcon that
        // save() uses to store the whole pad.
        rule.onNodeWithText("Save").performClick()
        save()

        val items = stored()
        assertEquals(ItemType.entries.toList(), items.map { it.itemType })
        assertEquals(LabelProperties("Hello"), LabelProperties.fromJson(items[3].properties))
        val moved = items[4]
        // The bounds are loose: the offset must be beyond the drag distance, and the scale above
        // 1.2 after a pinch that doubles the finger spread.
        assertTrue(moved.toString(), moved.offsetX > 150f && moved.offsetY > 100f && moved.scale > 1.2f)
        assertNotEquals(0f, moved.rotation)
        // Reopening the builder shows the stored label text, so the edit survived the save and
        // reload.
        openBuilder()
        rule.onNodeWithText("Hello").assertExists()
    }

    @Test
    fun angleSnapLandsOnAMultipleOf45() {
        rule.createPad("Pad")
        openBuilder()
        rule.onNodeWithContentDescription("AidsIcon").performClick()
        rule.onNodeWithText("Enable Angle Snap").assertExists()
        rule.onNode(isToggleable()).performClick()
        Espresso.pressBack()
        add("Log")
        rule.onNodeWithTag("log1").twist(50.0)
        save()
        assertEquals(45f, stored().single().rotation)
    }

    @Test
    fun backAsksAboutUnsavedChanges() {
        rule.createPad("Pad")
        openBuilder()
        Espresso.pressBack()
        rule.waitForText("Control Pads")
        for ((choice, count) in listOf("Discard Changes" to 0, "Save Changes" to 1)) {
            openBuilder()
            add("Label")
            Espresso.pressBack()
            rule.onNodeWithText("Interface has been modified").assertExists()
            rule.onNodeWithText(choice).performClick()
            rule.waitForText("Control Pads")
            assertEquals(count, stored().size)
        }
        openBuilder()
        rule.onAllNodesWithContentDescription("deleteHandle")[0].performClick()
        rule.onNodeWithText("Item will be removed").assertExists()
        rule.onNodeWithText("Delete").performClick()
        save()
        assertEquals(0, stored().size)
    }

    @Test
    fun editingAnImportedPadHandsItBack() {
        rule.createPad("Pad")
        rule.addItems(pad, ItemType.SWITCH)
        val json = runBlocking { rule.viewModel<ControlPadsScreenViewModel>().getExternalData(pad) }.toJson()
        val uri = Uri.parse("content://documents/pad.json")
        // Registering the stream makes the content URI readable through the activity's resolver.
        // answerActivityResult then hands that URI back as the picker's result.
        shadowOf(rule.activity.contentResolver).registerInputStream(uri, json.byteInputStream())
        rule.onNodeWithContentDescription("More options").performClick()
        rule.onNodeWithText("Import Json").performClick()
        rule.onNodeWithText("Import From File").performClick()
        rule.answerActivityResult(Intent().setData(uri))
        rule.waitForText("Edit")
        rule.onNodeWithText("Edit").performClick()
        rule.waitUntil(10_000) { rule.onAllNodesWithContentDescription("AddIcon").fetchSemanticsNodes().isNotEmpty() }
        add("Label")
        rule.onNodeWithContentDescription("SaveIcon").performClick()
        rule.waitForText("Items: 2")
        assertEquals(1, stored().size)
    }
}
