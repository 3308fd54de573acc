/*
 * Launches MainActivity at a fixed phone-sized configuration, prints the Compose semantics tree
 * and renders the window's decor view into a bitmap saved as PNG.
 */
package com.github.elnovo.droidpad

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app under Robolectric (run on demand: mvn -B test -Dtest=RunApp): prints what the
 * launcher activity shows and writes a PNG of it to target/app-run/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class RunApp {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun run() {
        // Lets composition and layout settle so the tree and the drawing show the first screen.
        rule.waitForIdle()
        println("==== screen ====\n" + rule.onRoot().printToString())
        val view = rule.activity.window.decorView
        // At xhdpi one dp is two pixels, so a 411dp wide screen is 822 pixels wide.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        // Views are drawn on the UI thread.
        rule.runOnUiThread { view.draw(Canvas(bitmap)) }
        val out = File("target/app-run").apply { mkdirs() }
        // PNG is lossless, so the quality of 100 has no effect.
        File(out, "start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("==== wrote ${File(out, "start.png").absolutePath} (${bitmap.width}x${bitmap.height})")
    }
}
