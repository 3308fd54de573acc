package com.github.elnovo.droidpad.data

import kotlinx.serialization.json.Json

/**
 * The app's Json for pads, their items and exported data.
 */
val JsonCon = Json { ignoreUnknownKeys = true }
