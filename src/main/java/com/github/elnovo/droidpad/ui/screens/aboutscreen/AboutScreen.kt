/*
 * Shows the app name and installed version under a back top bar, with system back and the arrow
 * both calling onBack.
 */
package com.github.elnovo.droidpad.ui.screens.aboutscreen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.github.elnovo.droidpad.R
import com.github.elnovo.droidpad.ui.screens.BackTopBar

@Composable
fun AboutScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    // Looked up from the package manager on each composition; versionName can be null, which the
    // text below shows as a dash.
    val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName
    BackHandler(onBack = onBack)
    // The Scaffold's padding keeps the centred column clear of the top bar.
    Scaffold(topBar = { BackTopBar({ Text("About") }, onBack) }) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(stringResource(R.string.app_name), style = MaterialTheme.typography.headlineMedium)
            Text("Version ${version ?: "-"}")
        }
    }
}
