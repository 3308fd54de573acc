/*
 * Saves a bitmap as a PNG in the app's external cache. It turns that file into a FileProvider
 * content URI and opens a share chooser that can read it. Every call overwrites the same file
 * name.
 */
package com.github.elnovo.droidpad.data.util

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream

object ImageShareUtil {

    fun shareBitmap(context: Context, bitmap: Bitmap, title: String = "Share Image") {

        val cachePath = File(context.externalCacheDir, "shared_images")
        cachePath.mkdirs()
        val file = File(cachePath, "shared_image.png")
        FileOutputStream(file).use { stream ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
        }

        // The authority is the package name plus ".fileprovider". getUriForFile fails if no
        // provider with that authority covers this cache folder.
        val fileUri: Uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)

        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "image/png"
            putExtra(Intent.EXTRA_STREAM, fileUri)
            // Lets the receiving app read the content URI without any storage permission of its
            // own.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        context.startActivity(Intent.createChooser(shareIntent, title))
    }
}
