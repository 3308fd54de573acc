package com.github.elnovo.droidpad.ui.screens.qrscannerscreen

import android.util.Base64
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.github.elnovo.droidpad.data.ExternalData
import com.github.elnovo.droidpad.data.util.DeflateCompression
import com.github.elnovo.droidpad.ui.screens.BackTopBar
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions

/**
 * Reverses QRCodeGenerator.createQrCode: Base64, then inflate, then the ExternalData JSON.
 */
fun decodeQrCode(text: String): ExternalData =
    ExternalData.fromJson(DeflateCompression.decompress(Base64.decode(text, Base64.DEFAULT)))

@Composable
fun QRCodeScannerScreen(onBack: () -> Unit, onImportClick: (ExternalData) -> Unit) {
    var error by rememberSaveable { mutableStateOf(false) }
    val scanner = rememberLauncherForActivityResult(ScanContract()) { result ->
        val text = result.contents
        if (text == null) onBack()
        else runCatching { decodeQrCode(text) }.onSuccess(onImportClick).onFailure { error = true }
    }
    val scan = {
        error = false
        scanner.launch(ScanOptions().setDesiredBarcodeFormats(ScanOptions.QR_CODE).setBeepEnabled(false).setPrompt("Scan a control pad's QR code"))
    }
    var started by rememberSaveable { mutableStateOf(false) }
    LaunchedEffect(Unit) { if (!started) { started = true; scan() } }
    BackHandler(onBack = onBack)

    Scaffold(topBar = { BackTopBar({ Text("Scan QR Code") }, onBack) }) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (error) {
                Text("This QR code is not a control pad", color = MaterialTheme.colorScheme.error)
                Button(onClick = scan) { Text("Scan Again") }
            }
        }
    }
}
