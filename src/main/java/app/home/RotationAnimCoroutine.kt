/*
 * Animates a rotation over 300 ms to 180 when expanded, or back to 0 otherwise, and suspends until
 * the animation ends. A newer animateTo call cancels this one partway through.
 */
package app.home

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

suspend fun animateRotation(rotation: Animatable<Float, AnimationVector1D>, expanded: Boolean) {
    if (expanded) {
        rotation.animateTo(
            targetValue = 180f,
            animationSpec = tween(300)
        )
    } else {
        rotation.animateTo(
            targetValue = 0f,
            animationSpec = tween(300)
        )
    }
}
