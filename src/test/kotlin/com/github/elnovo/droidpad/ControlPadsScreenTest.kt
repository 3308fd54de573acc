/*
 * Covers the pad list screen: creating pads and refusing an empty name, renaming, duplicating,
 * logging, deleting, exporting to JSON, and the screen that each list action opens. Results are
 * checked through the UI or through ControlPadsScreenViewModel.getExternalData, with pad ids taken
 * to follow creation order (the first pad is 1, a duplicate is 2). Export and import use
 * Robolectric's content resolver shadow together with answerActivityResult, so the document
 * pickers never need a real file.
 */
package com.github.elnovo.droidpad

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.espresso.Espresso
import com.github.elnovo.droidpad.data.ExternalData
import com.github.elnovo.droidpad.data.database.entities.ControlPad
import com.github.elnovo.droidpad.data.database.entities.ItemType
import com.github.elnovo.droidpad.data.database.entities.Orientation
import com.github.elnovo.droidpad.ui.screens.controlpadsscreen.ControlPadsScreenViewModel
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ControlPadsScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun createsPadsAndRefusesAnEmptyName() {
        rule.createPad("Pad A", "LANDSCAPE")
        rule.createPad("Pad B")
        rule.onNodeWithContentDescription("CreateIcon").performClick()
        rule.onNodeWithText("Create").performClick()
        rule.onNodeWithText("Name must not be empty").assertExists()
        rule.onNodeWithContentDescription("BackIcon").performClick()
        rule.onAllNodesWithContentDescription("PlayIcon").assertCountEquals(2)
        val pads = rule.viewModel<ControlPadsScreenViewModel>()
        val padA = ControlPad(id = 1, name = "Pad A", orientation = Orientation.LANDSCAPE)
        assertEquals(Orientation.LANDSCAPE, runBlocking { pads.getExternalData(padA) }.controlPad.orientation)
    }

    @Test
    fun renamesDuplicatesLogsAndDeletes() {
        rule.createPad("Pad A")
        val padA = ControlPad(id = 1, name = "Pad A", orientation = Orientation.PORTRAIT)
        rule.addItems(padA, ItemType.SWITCH)
        rule.onNodeWithContentDescription("EditIcon").performClick()
        rule.onNode(hasSetTextAction()).performTextReplacement("")
        rule.onNodeWithText("Update").performClick()
        rule.onNodeWithText("Update").assertExists()
        rule.onNode(hasSetTextAction()).performTextReplacement("Pad C")
        rule.onNodeWithText("Update").performClick()
        rule.waitForText("Pad C")

        rule.onNodeWithContentDescription("DuplicateIcon").performClick()
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Pad C").fetchSemanticsNodes().size == 2 }
        val pads = rule.viewModel<ControlPadsScreenViewModel>()
        // The duplicate's items are written asynchronously, so the lookup is polled until they
        // match.
        rule.await { runBlocking { pads.getExternalData(padA.copy(id = 2)) }.controlPadItems.map { it.itemIdentifier } == listOf("switch1") }

        rule.padMenu("Pad C", "Logging")
        Espresso.pressBack()
        // The unmerged tree is searched so that the name text itself can be clicked. The view it
        // opens must show the logging toggle on and offers "Delete Item".
        rule.onAllNodesWithText("Pad C", useUnmergedTree = true)[0].performClick()
        rule.onNode(isToggleable()).assertIsOn()
        rule.onNodeWithText("Delete Item").performClick()
        rule.onNodeWithText("Delete Control Pad").assertExists()
        rule.onNodeWithText("Yes").performClick()
        // After the deletion confirmed with "Yes", one "Pad C" remains. Pad 1 then has no items,
        // which shows that the original was the pad deleted.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Pad C").fetchSemanticsNodes().size == 1 }
        assertEquals(emptyList<Any>(), runBlocking { rule.viewModel<ControlPadsScreenViewModel>().getExternalData(padA) }.controlPadItems)
    }

    @Test
    fun exportsThePadAsJson() {
        rule.createPad("Pad A")
        rule.addItems(ControlPad(id = 1, name = "Pad A", orientation = Orientation.PORTRAIT), ItemType.SWITCH)
        rule.padMenu("Pad A", "Export Json")
        val uri = Uri.parse("content://documents/pad.json")
        val out = ByteArrayOutputStream()
        shadowOf(rule.activity.contentResolver).registerOutputStream(uri, out)
        val request = rule.answerActivityResult(Intent().setData(uri))
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.action)
        // The file is written asynchronously after the picker result, so the test polls until
        // bytes appear before parsing them.
        rule.await { out.size() > 0 }
        val exported = ExternalData.fromJson(out.toString())
        assertEquals("Pad A", exported.controlPad.name)
        assertEquals(listOf(ItemType.SWITCH), exported.controlPadItems.map { it.itemType })
    }

    @Test
    fun eachActionOpensItsScreen() {
        rule.createPad("Pad A")
        // Each action's screen is recognised by a piece of text, matched as a substring so that
        // e.g. "Pad A:" also matches a play title followed by a state. Back and waitForIdle return
        // to the list before the next click.
        fun opens(open: () -> Unit, text: String) {
            open()
            rule.waitForText(text, substring = true)
            Espresso.pressBack()
            rule.waitForIdle()
        }
        opens({ rule.onNodeWithContentDescription("PlayIcon").performClick() }, "Pad A:")
        opens({ rule.onNodeWithContentDescription("BuildIcon").performClick() }, "Pad A")
        opens({ rule.onNodeWithContentDescription("SettingsIcon").performClick() }, "Connection Settings")
        opens({ rule.onNodeWithContentDescription("QRIcon").performClick() }, "Pad A")
        opens({ rule.padMenu("Pad A", "Attach Sensors") }, "Sensors of Pad A")
        opens({ rule.onNodeWithContentDescription("More options").performClick(); rule.onNodeWithText("Import Json").performClick() }, "Import From File")
        // The scan screen starts an external scanner for a result. Robolectric records that start,
        // so its intent action can be checked without launching anything.
        rule.onNodeWithContentDescription("ScanIcon").performClick()
        rule.waitForText("Scan QR Code")
        assertEquals("com.google.zxing.client.android.SCAN", shadowOf(rule.activity).nextStartedActivityForResult.intent.action)
    }
}
