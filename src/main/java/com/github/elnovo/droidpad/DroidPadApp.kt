/*
 * Application class that lets Hilt inject dependencies across the whole app.
 */
package com.github.elnovo.droidpad

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class DroidPadApp : Hilt_DroidPadApp()
