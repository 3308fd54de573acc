/*
 * Supplies fixed Composable lambdas for the new control pad screen: the title, the name field
 * label, the create button label and an interactive preview. The preview keeps its own screen
 * state and applies the screen's events to it. Name edits and orientation changes therefore redraw
 * the screen as they would at run time.
 */
package com.github.elnovo.droidpad.ui.screens.newcontrolpadscreen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.github.elnovo.droidpad.data.database.entities.Orientation

object ComposableSingletons {
  public val newControlPadTitle: @Composable () -> Unit = @Composable {
    Text("New Control Pad")
  }

  public val nameLabel: @Composable () -> Unit = @Composable {
    Text("Name")
  }

  public val createButtonLabel: @Composable RowScope.() -> Unit = @Composable {
    Text("Create")
  }

  public val newControlPadScreenPreview: @Composable () -> Unit = @Composable {
    // The remembered state survives recomposition. It starts with a non-empty name and landscape
    // orientation.
    var uiState by remember { mutableStateOf(NewControlPadScreenState(controlPadName = "MyControlPad",
        controlPadOrientation = Orientation.LANDSCAPE)) }
    // The handler is remembered so the same lambda is passed on each recomposition. It still sees
    // current values because uiState is read through the State delegate.
    NewControlPadScreenContent(uiState = uiState, actionHandler = remember {
      { screenEvent: NewControlPadScreenEvent ->
        when {
          // The name error flag tracks emptiness: "" sets it to true and "A" sets it to false.
          screenEvent is NewControlPadScreenEvent.OnControlPadNameChanged ->
              uiState = uiState.copy(controlPadName = screenEvent.controlPadName, controlPadNameError
              = screenEvent.controlPadName.isEmpty())
          // Only the orientation changes here, and any name error stays as it was.
          screenEvent is NewControlPadScreenEvent.OnControlPadOrientationChanged ->
              uiState = uiState.copy(controlPadOrientation = screenEvent.controlPadOrientation)
          screenEvent == NewControlPadScreenEvent.OnCreateClick -> {}
          else -> TODO("Not yet implemented")
        }
      }
    })
  }
}
