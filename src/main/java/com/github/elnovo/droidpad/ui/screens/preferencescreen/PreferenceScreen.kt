/*
 * Builds the settings screen in Jetpack Compose as two layers. PreferenceScreen collects state
 * from the Hilt-provided view model and turns user events into view model calls.
 * PreferenceScreenContent is stateless: it draws the given PreferenceScreenState and reports every
 * interaction as a PreferenceScreenEvent. Each control shows the value from the state, so a change
 * appears only after the view model publishes new state. The system back gesture and the top-bar
 * arrow both send the same OnBackClick event.
 */
package com.github.elnovo.droidpad.ui.screens.preferencescreen

import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.content.res.Configuration.UI_MODE_TYPE_NORMAL
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.github.elnovo.droidpad.ui.screens.preferencescreen.PreferenceScreenEvent.OnJsonForBluetoothChange
import com.github.elnovo.droidpad.ui.screens.preferencescreen.PreferenceScreenEvent.OnKeepScreenOnChange
import com.github.elnovo.droidpad.ui.screens.preferencescreen.PreferenceScreenEvent.OnSensorSamplingRateChange
import com.github.elnovo.droidpad.ui.screens.preferencescreen.PreferenceScreenEvent.OnSensorSamplingRateChangeFinished
import com.github.elnovo.droidpad.ui.screens.preferencescreen.PreferenceScreenEvent.OnVibrateChange
import com.github.elnovo.droidpad.ui.theme.DroidPadTheme

@Composable
fun PreferenceScreen(
    viewModel: PreferenceScreenViewModel = hiltViewModel(),
    onBackClick: (() -> Unit)? = null
) {

    // The by-delegate reads the current value of the collected flow, so each new state from the
    // view model recomposes this screen.
    val uiState by viewModel.uiState.collectAsState()

    PreferenceScreenContent(
        uiState = uiState,
        onEvent = {
            viewModel.onEvent(it)
            when(it){
                is PreferenceScreenEvent.OnBackClick -> {
                    // When no callback is given, the back event still reaches the view model but
                    // nothing navigates. BackHandler has already consumed the system back press,
                    // so the screen stays open.
                    onBackClick?.invoke()
                }
                else -> {}
            }
        }
    )
}

@Composable
fun PreferenceScreenContent(
    uiState: PreferenceScreenState,
    onEvent: (PreferenceScreenEvent) -> Unit
){

    // This intercepts the system back press while the screen is composed and sends it down the
    // same event path as the arrow icon. Both routes therefore behave identically.
    BackHandler {
        onEvent(PreferenceScreenEvent.OnBackClick)
    }


    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(text = "Settings")
                },
                navigationIcon = {
                    Icon(
                        imageVector = Icons.AutoMirrored.Default.ArrowBack,
                        contentDescription = "BackIcon",
                        modifier = Modifier
                            .padding(16.dp)
                            .clickable { onEvent(PreferenceScreenEvent.OnBackClick) }
                    )
                }
            )
        }
    ) {
        // padding(it) applies the Scaffold's inner padding, which keeps the list from being drawn
        // underneath the top app bar.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(it),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            ListItem(
                headlineContent = {
                    Text(text = "JSON for bluetooth")
                },
                supportingContent = {
                    Text(text = "Send sensors data over bluetooth in JSON format.")
                },
                trailingContent = {
                    Switch(
                        checked = uiState.jsonForBluetooth,
                        onCheckedChange = { onEvent(OnJsonForBluetoothChange(it)) }
                    )
                }
            )

            ListItem(
                headlineContent = {
                    Text(text = "Sensor Sampling Rate")
                },
                supportingContent = {
                    Text(text = "The rate at which sensors generate data in microseconds.")
                },
                trailingContent = {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(text = "Microseconds")

                        // onValueChange fires for every drag position, and toInt truncates the
                        // float. For example, 12345.7f is sent as 12345. With steps set to 0 the
                        // slider is continuous over 0 to 200000 microseconds.
                        // onValueChangeFinished sends a separate event once the drag ends, so live
                        // updates can be told apart from the final value.
                        Slider(
                            value = uiState.sensorSamplingRate.toFloat(),
                            onValueChange = { onEvent(OnSensorSamplingRateChange(it.toInt()))},
                            modifier = Modifier.fillMaxWidth(fraction = 0.5f).padding(start = 10.dp),
                            valueRange = 0f..200_000f,
                            steps = 0,
                            onValueChangeFinished = {
                                onEvent(OnSensorSamplingRateChangeFinished)
                            },

                        )

                        // The label reads directly from the state, so it follows each drag update;
                        // a rate of 10000 shows as "10000 μs".
                        Text(text = "${uiState.sensorSamplingRate} \u03bcs")
                    }
                }

            )

            ListItem(
                headlineContent = {
                    Text(text = "Vibrate")
                },
                supportingContent = {
                    Text(text = "Vibrate when a command is sent.")
                },
                trailingContent = {
                    Switch(
                        checked = uiState.vibrate,
                        onCheckedChange = { onEvent(OnVibrateChange(it)) }
                    )
                }
            )

            ListItem(
                headlineContent = {
                    Text(text = "Keep screen on")
                },
                supportingContent = {
                    Text(text = "Keep the screen on while the buttons are displayed w/ notification.")
                },
                trailingContent = {
                    Switch(
                        checked = uiState.keepScreenOn,
                        onCheckedChange = { onEvent(OnKeepScreenOnChange(it)) }
                    )
                }
            )
        }
    }
}


/**
 * The two Preview annotations render the same content twice, once in night mode and once in day
 * mode.
 */
@Preview(name = "Dark", uiMode = UI_MODE_NIGHT_YES or UI_MODE_TYPE_NORMAL)
@Preview(name = "Light", uiMode = UI_MODE_NIGHT_NO)
@Composable
private fun PreferenceScreenContentPreview() {
    DroidPadTheme {
        // Only sensorSamplingRate is set, so the other fields keep PreferenceScreenState's
        // defaults. Because onEvent does nothing, the controls in the preview never change.
        PreferenceScreenContent(
            uiState = PreferenceScreenState(
                sensorSamplingRate = 10_000
            ),
            onEvent = {}
        )
    }
}
