/*
 * Plays a short one-shot vibration, 30 ms unless told otherwise, at the device's default strength.
 */
package com.github.elnovo.droidpad.data.util.vibrator

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class VibratorUtil @Inject constructor(@ApplicationContext context: Context) {
    private val vibrator = context.getSystemService(Vibrator::class.java)

    fun vibrate(millis: Long = 30) {
        // Does nothing when no vibrator service is available.
        vibrator?.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE))
    }
}
