/*
 * Converts strings to and from raw deflate bytes in zlib format, encoding the text as UTF-8.
 * compress hands the whole input to one Deflater at best compression, marks the input finished,
 * and drains output in 1024-byte chunks. decompress inflates in chunks until the stream end and
 * rejects input that runs out before then. Both release the native codec.
 */
package com.github.elnovo.droidpad.data.util

import java.io.ByteArrayOutputStream
import java.util.zip.DataFormatException
import java.util.zip.Deflater
import java.util.zip.Inflater
import kotlin.text.Charsets.UTF_8

object DeflateCompression {

    fun compress(input: String): ByteArray {
        val bytes = input.toByteArray(UTF_8)
        val deflater = Deflater(Deflater.BEST_COMPRESSION)
        deflater.setInput(bytes)
        // finish() says no more input follows; without it finished() never turns true and the loop
        // never ends.
        deflater.finish()
        // Input size is only a starting capacity; the stream grows as needed.
        val outputStream = ByteArrayOutputStream(bytes.size)
        val buffer = ByteArray(1024)
        while (!deflater.finished()) {
            val bytesDeflated = deflater.deflate(buffer)
            outputStream.write(buffer, 0, bytesDeflated)
        }
        deflater.end()
        outputStream.close()
        return outputStream.toByteArray()
    }

    fun decompress(compressedInput: ByteArray): String {
        val inflater = Inflater()
        inflater.setInput(compressedInput)
        val outputStream = ByteArrayOutputStream(compressedInput.size)
        val buffer = ByteArray(1024)
        try {
            while (!inflater.finished()) {
                val bytesInflated = inflater.inflate(buffer)
                // Input used up before the end of the stream: the data is cut off.
                if (bytesInflated == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    throw DataFormatException("Incomplete compressed data")
                }
                outputStream.write(buffer, 0, bytesInflated)
            }
        } finally {
            // Runs even when a DataFormatException is thrown, so the native inflater memory is
            // released on bad input too.
            inflater.end()
        }
        outputStream.close()
        return outputStream.toString(UTF_8.name())
    }
}
