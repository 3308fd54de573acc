package com.github.elnovo.droidpad.ui.screens.qrgeneratorscreen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.github.elnovo.droidpad.data.database.entities.ControlPad
import com.github.elnovo.droidpad.data.util.ImageShareUtil
import com.github.elnovo.droidpad.ui.screens.BackTopBar

@Composable
fun QrCodeGeneratorScreen(
    viewModel: QrCodeScreenViewModel = hiltViewModel(),
    controlPad: ControlPad,
    onBack: () -> Unit
) {
    val context = LocalContext.current
    val qrCode by viewModel.qrCode.collectAsState()
    LaunchedEffect(controlPad) { viewModel.load(controlPad) }
    BackHandler(onBack = onBack)

    Scaffold(topBar = {
        BackTopBar({ Text(controlPad.name) }, onBack) {
            IconButton(onClick = { qrCode?.let { ImageShareUtil.shareBitmap(context, it, controlPad.name) } }) {
                Icon(Icons.Filled.Share, contentDescription = "ShareIcon")
            }
        }
    }) { padding ->
        Box(modifier = Modifier.fillMaxSize().padding(padding).padding(16.dp), contentAlignment = Alignment.Center) {
            val bitmap = qrCode
            if (bitmap == null) CircularProgressIndicator()
            else Image(bitmap.asImageBitmap(), contentDescription = "QRCode")
        }
    }
}
