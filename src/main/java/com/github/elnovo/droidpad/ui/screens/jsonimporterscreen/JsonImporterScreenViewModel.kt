package com.github.elnovo.droidpad.ui.screens.jsonimporterscreen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.github.elnovo.droidpad.data.ExternalData
import com.github.elnovo.droidpad.data.repositories.JsonRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

data class JsonImporterScreenState(
    val isLoading: Boolean = false,
    val importErrorMessage: String? = null,
    val showUrlField: Boolean = false,
    val url: String = ""
)

sealed interface JsonImporterScreenEvent {
    data object OnImportFromFileClick : JsonImporterScreenEvent
    data object OnImportFromLinkClick : JsonImporterScreenEvent
    data class OnUrlChange(val url: String) : JsonImporterScreenEvent
    data object OnDownloadClick : JsonImporterScreenEvent
    data object OnBackClick : JsonImporterScreenEvent
}

@HiltViewModel
class JsonImporterScreenViewModel @Inject constructor(
    private val jsonRepository: JsonRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(JsonImporterScreenState())
    val uiState: StateFlow<JsonImporterScreenState> = _uiState

    fun onEvent(event: JsonImporterScreenEvent, onImport: (ExternalData) -> Unit) {
        when (event) {
            JsonImporterScreenEvent.OnImportFromLinkClick -> _uiState.update { it.copy(showUrlField = true) }
            is JsonImporterScreenEvent.OnUrlChange -> _uiState.update { it.copy(url = event.url, importErrorMessage = null) }
            JsonImporterScreenEvent.OnDownloadClick -> download(onImport)
            else -> {}
        }
    }

    /** Hands the pad in the JSON on, or sets the error when the text is not one. */
    fun importJson(json: String, onImport: (ExternalData) -> Unit) {
        runCatching { ExternalData.fromJson(json) }
            .onSuccess { _uiState.update { it.copy(importErrorMessage = null) }; onImport(it) }
            .onFailure { setError("Not a control pad") }
    }

    private fun download(onImport: (ExternalData) -> Unit) {
        val url = _uiState.value.url.trim()
        if (url.isEmpty()) return setError("Url must not be empty")
        _uiState.update { it.copy(isLoading = true, importErrorMessage = null) }
        viewModelScope.launch {
            val json = runCatching { jsonRepository.getJsonFromUrl(url) }
            _uiState.update { it.copy(isLoading = false) }
            json.onSuccess { importJson(it, onImport) }.onFailure { setError("Download failed: ${it.message}") }
        }
    }

    fun setError(message: String) = _uiState.update { it.copy(importErrorMessage = message) }
}
