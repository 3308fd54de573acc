/*
 * Supplies fixed Composable lambdas for the JSON importer screen: the title text, the two import
 * button labels, the URL field label, the download button label and a preview. The button labels
 * take a RowScope receiver, so they can be passed where row content is expected.
 */
package com.github.elnovo.droidpad.ui.screens.jsonimporterscreen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object ComposableSingletons {
  public val importJsonTitle: @Composable () -> Unit = @Composable {
    Text("Import Json")
  }

  public val importFromFileButtonLabel: @Composable RowScope.() -> Unit = @Composable {
    Text("Import From File", style = MaterialTheme.typography.titleMedium)
  }

  public val importFromLinkButtonLabel: @Composable RowScope.() -> Unit = @Composable {
    Text("Import From Link", style = MaterialTheme.typography.titleMedium)
  }

  public val urlLabel: @Composable () -> Unit = @Composable {
    Text("Url")
  }

  public val downloadButtonLabel: @Composable RowScope.() -> Unit = @Composable {
    Text("Download")
  }

  /**
   * The preview draws the screen with loading off and an error message set, so the error state is
   * visible. Its handler ignores every event.
   */
  public val jsonImporterScreenPreview: @Composable () -> Unit = @Composable {
    JsonImporterScreenContent(uiState = JsonImporterScreenState(isLoading = false,
        importErrorMessage = "Error"), actionHandler = {  })
  }
}
