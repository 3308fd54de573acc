/*
 * Wraps strings as UTF-8 in the gzip container, with a chosen deflate level. compress writes
 * through a GZIPOutputStream subclass that sets its level first. decompress reads back through
 * GZIPInputStream in 1024-byte chunks.
 */
package com.github.elnovo.droidpad.data.util

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.nio.charset.StandardCharsets.UTF_8
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

object GzipCompression {

    fun compress(string: String, level: Int = 9): ByteArray {
        // -1 is Deflater's default level and 0 to 9 run from no compression to best; other values
        // fail before any stream is opened.
        if(level !in -1..9) throw IllegalArgumentException("Compression level must be between -1 and 9")
        ByteArrayOutputStream().use { outStream ->
            CustomGZIPOutputStream(outStream, level)
                .use { gzipOut -> gzipOut.write(string.toByteArray(UTF_8)) }
            // The inner use block has already closed the gzip stream, which writes the gzip
            // trailer, so the bytes read here are complete.
            return outStream.toByteArray()
        }
    }

    fun decompress(compressedData: ByteArray): String {
        ByteArrayInputStream(compressedData).use { byteIn ->
            GZIPInputStream(byteIn).use { gzipIn ->
                val outputStream = ByteArrayOutputStream()
                val buffer = ByteArray(1024)
                var len: Int
                // read returns -1 at the end of the data, which stops the loop.
                while (gzipIn.read(buffer).also { len = it } > 0) {
                    outputStream.write(buffer, 0, len)
                }
                return String(outputStream.toByteArray(), UTF_8)
            }
        }
    }

    // Custom GZIPOutputStream class with compression level argument
    private class CustomGZIPOutputStream(
        outStream: OutputStream,
        level: Int
    ) : GZIPOutputStream(outStream) {
        init {
            // def is the Deflater inherited from DeflaterOutputStream; its level is set before any
            // data is written.
            def.setLevel(level)
        }
    }
}
