/*
 * Wraps any composable content in a box that is drawn with a caller-supplied translation, rotation
 * and uniform scale. It can also take pinch, pan and rotate gestures and show a border with edit
 * and delete handles. The caller owns the transform values: gestures feed the TransformableState,
 * its callback updates offset, rotation and zoom, and those values come back in as parameters on
 * the next recomposition. The preview shows this loop and uses an Offset extension to map pan
 * deltas into the rotated frame.
 */
package com.github.elnovo.droidpad.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.TransformableState
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

@Composable
fun ControlPadItemBase(
    modifier : Modifier = Modifier,
    offset: Offset ,
    rotation: Float,
    scale: Float,
    transformableState: TransformableState? = null,
    showControls : Boolean = true,
    onEditClick : (()->Unit)? = null,
    onDeleteClick : (()->Unit)? = null,
    content: @Composable () -> Unit
) {

    // The transform is applied in a graphics layer, so the layout size stays unscaled. Because
    // transformable comes after the layer, gesture deltas arrive in the item's own rotated and
    // scaled frame.
    Box(
        modifier = modifier
            .graphicsLayer(
                scaleX = scale,
                scaleY = scale,
                translationX = offset.x,
                translationY = offset.y,
                rotationZ = rotation
            )
            .then(
                if(transformableState != null) Modifier.transformable(transformableState) else Modifier
            )
            .then(
                if(showControls) Modifier.border(width = 1.dp, color = Color.LightGray) else Modifier
            )
        ,
         contentAlignment = Alignment.Center
    ) {

        content()

        // When showControls is false, the border and both handles are skipped, which leaves only
        // the transformed content.
        if(showControls) {
            // The negative offset puts each 15dp handle just outside the left edge. The handle
            // stays clickable even with a null callback, which then does nothing.
            Icon(
                imageVector = Icons.Filled.Edit,
                contentDescription = "editHandle",
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .offset(x = -15.dp)
                    .size(15.dp)
                    .clickable { onEditClick?.invoke() }

            )

            Icon(
                imageVector = Icons.Filled.Delete,
                contentDescription = "deleteHandle",
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .offset(x = -15.dp)
                    .size(15.dp)
                    .clickable { onDeleteClick?.invoke() }
            )
        }

    }


}


@Preview
@Composable
private fun TransformableSample() {


    val zoom = remember{ mutableFloatStateOf(1f) }
    val rotation = remember{ mutableFloatStateOf(0f) }
    val offset = remember{ mutableStateOf(Offset.Zero) }

    // Zoom and rotation are updated before the offset, so each pan uses the new values. The pan is
    // rotated and scaled back into parent space. For example, a pan of (10,0) at 90° and zoom 2
    // adds about (0,20).
    val transformableState = rememberTransformableState { zoomChange, panChange, rotationChange ->
        zoom.floatValue *= zoomChange
        rotation.floatValue += rotationChange
        offset.value +=  panChange.rotateBy(rotation.floatValue) * zoom.floatValue
    }


    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart){
        ControlPadItemBase(
            modifier = Modifier.background(Color.Green),
            offset = offset.value,
            rotation = rotation.floatValue,
            scale = zoom.floatValue,
            transformableState = transformableState,
            showControls = false
        ) {
            Text(text = "Item")
        }
    }

}

// Rotates this offset by the given angle in degrees
fun Offset.rotateBy(angle: Float): Offset {
    // Converts degrees to radians, then applies the standard 2D rotation matrix. For example,
    // (1,0) rotated by 90 gives about (0,1), which is clockwise on screen because y points down.
    val angleInRadians = angle * DEGREES_TO_RADIANS
    val cos = cos(angleInRadians)
    val sin = sin(angleInRadians)
    return Offset(x * cos - y * sin, x * sin + y * cos)
}

/**
 * Factor that converts degrees to radians, so 180° becomes π.
 */
const val DEGREES_TO_RADIANS = PI.toFloat() / 180f
