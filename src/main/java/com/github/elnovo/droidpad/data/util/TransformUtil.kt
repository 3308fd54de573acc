/*
 * Fits another device's builder-screen resolution inside this one while keeping its aspect ratio.
 * The scale is the smaller of the width and height ratios, and the offset centres the scaled area.
 * For example, this 1080x2400 and other 1440x2560 give ratios 0.75 and 0.9375, so the scale is
 * 0.75, the scaled size is 1080x1920 and the offset is (0, 240).
 */
package com.github.elnovo.droidpad.data.util

import androidx.compose.ui.geometry.Offset
import com.github.elnovo.droidpad.data.Resolution

fun getNewScaleForBuilderScreenOnThisDevice(thisDeviceBuilderScreenRes: Resolution, otherDeviceBuilderScreenRes: Resolution) : Float{
    // Float division, so a zero width or height on the other device yields Infinity or NaN rather
    // than throwing.
    return minOf(
        thisDeviceBuilderScreenRes.width.toFloat() / otherDeviceBuilderScreenRes.width,
        thisDeviceBuilderScreenRes.height.toFloat() / otherDeviceBuilderScreenRes.height
    )
}


fun calculateCenteredOffset(thisDeviceBuilderScreenRes: Resolution, otherDeviceBuilderScreenRes: Resolution): Offset {
    val newScale = getNewScaleForBuilderScreenOnThisDevice(thisDeviceBuilderScreenRes, otherDeviceBuilderScreenRes)
    // Image dimensions after scaling
    val scaledImageWidth: Float = otherDeviceBuilderScreenRes.width * newScale
    val scaledImageHeight: Float = otherDeviceBuilderScreenRes.height * newScale

    // Calculate offsets to center the scaled image
    val offsetX: Float = (thisDeviceBuilderScreenRes.width - scaledImageWidth) / 2f
    // The leftover space is split evenly, so one of the two offsets is always zero when the scale
    // comes from that axis.
    val offsetY: Float = (thisDeviceBuilderScreenRes.height - scaledImageHeight) / 2f

    return  Offset(offsetX, offsetY)
}
