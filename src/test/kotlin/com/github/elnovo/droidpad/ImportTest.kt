/*
 * Tests importing a pad from a file, from an HTTP link, and from bad input, and checks that an
 * import is fitted to this device's resolution. The helpers export pad 1 to JSON, open the import
 * menu, and feed the JSON back through a content URI or a local HTTP server.
 * assertImportedAsSecondPad then checks that the import was installed as pad 2.
 * fitsTheItemsToThisDevice calls the importer view model directly with a hand-built payload
 * instead of the UI.
 */
package com.github.elnovo.droidpad

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.github.elnovo.droidpad.data.ExternalData
import com.github.elnovo.droidpad.data.Resolution
import com.github.elnovo.droidpad.data.database.entities.ControlPad
import com.github.elnovo.droidpad.data.database.entities.ControlPadItem
import com.github.elnovo.droidpad.data.database.entities.ItemType
import com.github.elnovo.droidpad.data.database.entities.Orientation
import com.github.elnovo.droidpad.ui.screens.controlpadbuilderscreen.ControlPadBuilderScreenViewModel
import com.github.elnovo.droidpad.ui.screens.controlpadimporterscreen.ControlPadImporterScreenViewModel
import com.github.elnovo.droidpad.ui.screens.controlpadsscreen.ControlPadsScreenViewModel
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ImportTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * A getter rather than a stored value, so the view model is fetched from the rule each time it
     * is used.
     */
    private val pads get() = rule.viewModel<ControlPadsScreenViewModel>()

    /** A stored pad with a slider, as Export Json writes it. */
    private fun exportedJson(): String {
        // Pad 1 with one slider. Importing its export creates a second pad, which is why
        // assertImportedAsSecondPad looks up id 2.
        rule.createPad("Pad")
        val pad = ControlPad(1, "Pad", Orientation.PORTRAIT)
        rule.addItems(pad, ItemType.SLIDER)
        return runBlocking { pads.getExternalData(pad) }.toJson()
    }

    private fun openImporter() {
        rule.onNodeWithContentDescription("More options").performClick()
        rule.onNodeWithText("Import Json").performClick()
    }

    /**
     * The URI is registered before the picker is launched, so that the result handed back through
     * answerActivityResult can be read at once.
     */
    private fun importFile(json: String) {
        val uri = Uri.parse("content://documents/pad.json")
        shadowOf(rule.activity.contentResolver).registerInputStream(uri, json.byteInputStream())
        rule.onNodeWithText("Import From File").performClick()
        rule.answerActivityResult(Intent().setData(uri))
    }

    /**
     * The URL field is the only editable node on the link view, so hasSetTextAction alone finds
     * it.
     */
    private fun download(url: String) {
        rule.onNode(hasSetTextAction()).performTextReplacement(url)
        rule.onNodeWithText("Download").performClick()
    }

    /**
     * Waits until no "Import" text is left, i.e. until the importer has closed. The connection
     * config of the installed pad must point at id 2, so the import re-keys it to the new pad
     * rather than keeping the exported id.
     */
    private fun assertImportedAsSecondPad() {
        rule.waitForText("Import")
        rule.onNodeWithText("Import").performClick()
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Import").fetchSemanticsNodes().isEmpty() }
        val imported = runBlocking { pads.getExternalData(ControlPad(2, "Pad", Orientation.PORTRAIT)) }
        assertEquals(listOf(ItemType.SLIDER), imported.controlPadItems.map { it.itemType })
        assertEquals(2L, imported.connectionConfig.controlPadId)
    }

    @Test
    fun importsAFile() {
        val json = exportedJson()
        openImporter()
        importFile(json)
        assertImportedAsSecondPad()
    }

    @Test
    fun importsALink() {
        val json = exportedJson()
        // Port 0 picks a free port. Only /pad.json has a handler, so the first download of
        // /missing.json must fail before the correct link succeeds. The finally block stops the
        // server even when an assertion fails.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/pad.json") { exchange ->
            exchange.sendResponseHeaders(200, json.length.toLong())
            exchange.responseBody.use { it.write(json.toByteArray()) }
        }
        server.start()
        try {
            openImporter()
            rule.onNodeWithText("Import From Link").performClick()
            download("http://127.0.0.1:${server.address.port}/missing.json")
            rule.await { rule.onAllNodesWithText("Download failed", substring = true).fetchSemanticsNodes().isNotEmpty() }
            download("http://127.0.0.1:${server.address.port}/pad.json")
            assertImportedAsSecondPad()
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun badInputShowsTheError() {
        // The export is decoded and every item's properties are replaced with a slider property of
        // the wrong type. The result is still a valid pad structure but fails when the items are
        // read.
        val corrupted = ExternalData.fromJson(exportedJson()).let { data ->
            data.copy(controlPadItems = data.controlPadItems.map { it.copy(properties = "{\"minValue\":\"low\"}") })
        }
        openImporter()
        // Valid JSON that is not a pad payload must be reported as "Not a control pad".
        importFile("{\"name\":\"no pad\"}")
        rule.waitForText("Not a control pad")
        rule.onNodeWithText("Import From Link").performClick()
        download("")
        rule.onNodeWithText("Url must not be empty").assertExists()
        importFile(corrupted.toJson())
        rule.waitForText("The control pad's data is corrupted")
        // "Try Again" on the corrupted-data error must return to the pad list.
        rule.onNodeWithText("Try Again").performClick()
        rule.waitForText("Control Pads")
    }

    @Test
    fun fitsTheItemsToThisDevice() {
        rule.createPad("Here")
        val here = ControlPad(1, "Here", Orientation.PORTRAIT)
        var saved = false
        rule.viewModel<ControlPadBuilderScreenViewModel>().save(here, null, false, Resolution(1080, 2000), { saved = true }, {})
        rule.await { saved }
        // controlPadId 7 matches the id given to the imported pad below, so the item belongs to
        // that payload. The install callback delivers the pad that was actually created.
        val item = ControlPadItem(itemIdentifier = "s", controlPadId = 7, itemType = ItemType.SWITCH, offsetX = 100f, offsetY = 200f)
        val data = runBlocking { pads.getExternalData(here) }
            .copy(controlPad = here.copy(id = 7, width = 1440, height = 2400), controlPadItems = listOf(item))
        var installed: ControlPad? = null
        rule.viewModel<ControlPadImporterScreenViewModel>().install(data) { installed = it }
        rule.await { installed != null }
        val fitted = runBlocking { pads.getExternalData(installed!!) }.controlPadItems.single()
        assertEquals(listOf(75f, 250f, 0.75f), listOf(fitted.offsetX, fitted.offsetY, fitted.scale))
        // The installed pad takes this device's resolution, not the 1440x2400 from the payload.
        assertEquals(Resolution(1080, 2000), Resolution(installed!!.width, installed!!.height))
    }
}
