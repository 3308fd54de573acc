package com.github.elnovo.droidpad.data.util

import android.graphics.Bitmap
import android.util.Base64
import com.github.elnovo.droidpad.data.ExternalData
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object QRCodeGenerator {

    /**
     * Generates a QR code according to ExternalData object
     *
     * @param qrData [ExternalData] object to generate QR code from
     */
    suspend fun createQrCode(qrData: ExternalData): Bitmap = withContext(Dispatchers.Default) {
        // The JSON is deflated and then Base64-encoded so it fits as QR text; readers reverse this
        // order. Base64.DEFAULT adds line breaks.
        val encodedData = Base64.encodeToString(DeflateCompression.compress(qrData.toJson()), Base64.DEFAULT)
        BarcodeEncoder().encodeBitmap(encodedData, BarcodeFormat.QR_CODE, 1000, 1000)
    }

    /***
     * Generates qr code
     *
     * @param content any string
     * @param size qr code length e.g size=1000 will generate QR code of 1000 * 1000 pixels
     */
    fun createQRCode(content: String, size: Int = 1000): Bitmap {
        // size sets both width and height, so the code is always square.
        return BarcodeEncoder().encodeBitmap(content, BarcodeFormat.QR_CODE, size, size)
    }
}
