package com.github.elnovo.droidpad.ui.screens.qrgeneratorscreen

import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.github.elnovo.droidpad.data.database.entities.ControlPad
import com.github.elnovo.droidpad.data.repositories.ConnectionConfigRepository
import com.github.elnovo.droidpad.data.repositories.ControlPadRepository
import com.github.elnovo.droidpad.data.repositories.getExternalData
import com.github.elnovo.droidpad.data.util.QRCodeGenerator
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class QrCodeScreenViewModel @Inject constructor(
    private val controlPadsRepository: ControlPadRepository,
    private val connectionConfigRepository: ConnectionConfigRepository
) : ViewModel() {

    private val _qrCode = MutableStateFlow<Bitmap?>(null)
    val qrCode: StateFlow<Bitmap?> = _qrCode

    /** Builds the QR code of the pad with its items and connection config. */
    fun load(controlPad: ControlPad) {
        viewModelScope.launch {
            val data = controlPadsRepository.getExternalData(controlPad, connectionConfigRepository)
            _qrCode.value = QRCodeGenerator.createQrCode(data)
        }
    }
}
