/*
 * Drives the QR code flow end to end under Robolectric with native graphics, so bitmaps hold real
 * pixels that ZXing can read. The first test builds a pad with two items and checks the share
 * intent of its code. It then decodes the view model's bitmap back to text and feeds that text to
 * the scanner, which must reach the importer. The second test feeds plain text and a truncated
 * compressed pad, and expects the error screen both times.
 */
package com.github.elnovo.droidpad

import android.content.Intent
import android.net.Uri
import android.util.Base64
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.espresso.Espresso
import com.github.elnovo.droidpad.data.database.entities.ControlPad
import com.github.elnovo.droidpad.data.database.entities.ItemType
import com.github.elnovo.droidpad.data.database.entities.Orientation
import com.github.elnovo.droidpad.data.util.DeflateCompression
import com.github.elnovo.droidpad.ui.screens.qrgeneratorscreen.QrCodeScreenViewModel
import com.github.elnovo.droidpad.ui.screens.qrscannerscreen.decodeQrCode
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.client.android.Intents
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QrCodeTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Opens the scanner, then answers the request the scan screen started with the text in the
     * result extra a ZXing scanner uses.
     */
    private fun scan(text: String) {
        rule.onNodeWithContentDescription("ScanIcon").performClick()
        rule.waitForText("Scan QR Code")
        rule.answerActivityResult(Intent().putExtra(Intents.Scan.RESULT, text))
    }

    @Test
    fun aPadsQrCodeScansIntoTheImporter() {
        rule.createPad("Pad")
        // Refers by id 1 to the pad just created, so the items and the QR code belong to it.
        val pad = ControlPad(1, "Pad", Orientation.PORTRAIT)
        rule.addItems(pad, ItemType.SWITCH, ItemType.SLIDER)
        rule.onNodeWithContentDescription("QRIcon").performClick()
        rule.await { rule.onAllNodes(hasContentDescription("QRCode")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription("ShareIcon").performClick()
        // The share button starts a chooser whose EXTRA_INTENT holds the real share intent.
        val chooser = shadowOf(rule.activity).nextStartedActivity
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("image/png", share.type)
        assertEquals("content", share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.scheme)

        val qr = rule.viewModel<QrCodeScreenViewModel>()
        // The code is read from the view model's bitmap rather than from the screen; loading the
        // resized pad copy fills qrCode, which is awaited until it is non-null.
        qr.load(pad.copy(width = 1000, height = 1000))
        rule.await { qr.qrCode.value != null }
        val bitmap = qr.qrCode.value!!
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // getPixels copies ARGB values row by row with the bitmap width as stride; ZXing turns
        // them into luminance, thresholds them and decodes the code's text.
        val text = MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
        // Back leaves the QR screen so that the list's scan icon can be reached.
        Espresso.pressBack()
        rule.waitForIdle()
        scan(text)
        rule.waitForText("Import")
        // Two items match the switch and slider added above.
        rule.onNodeWithText("Items: 2").assertExists()
        rule.onNodeWithText("Connection: TCP").assertExists()
    }

    @Test
    fun aCodeThatIsNotAPadShowsTheError() {
        scan("plain text")
        rule.waitForText("This QR code is not a control pad")
        rule.onNodeWithText("Scan Again").performClick()
        rule.waitForIdle()
        // A code that holds only the first half of a compressed pad.
        val compressed = DeflateCompression.compress("""{"controlPad":{"id":1,"name":"Pad","orientation":"PORTRAIT"},"items":[]}""")
        // Keeps only the first half of the compressed bytes, so the Base64 text is a well-formed
        // string holding an incomplete stream.
        val cut = Base64.encodeToString(compressed.copyOf(compressed.size / 2), Base64.DEFAULT)
        // Decoding runs on a daemon thread so a hang cannot keep the test JVM alive; join waits at
        // most 10 seconds and the assert fails if the thread still runs.
        val decoding = thread(isDaemon = true) { runCatching { decodeQrCode(cut) } }
        decoding.join(10_000)
        assertFalse("decoding a cut-off code does not end", decoding.isAlive)
        rule.answerActivityResult(Intent().putExtra(Intents.Scan.RESULT, cut))
        rule.waitForText("This QR code is not a control pad")
        rule.onNodeWithText("Scan Again").performClick()
        // Scan Again must start a new scan request.
        assertNotNull(shadowOf(rule.activity).nextStartedActivityForResult)
    }
}
