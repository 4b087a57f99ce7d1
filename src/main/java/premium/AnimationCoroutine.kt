package premium

import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.ScrollScope

/** Scrolls by 24 pixels over 500 ms. */
internal class AnimationCoroutine(val previous: kotlin.jvm.internal.y_2) : suspend (ScrollScope) -> Unit {
    override suspend fun invoke(scope: ScrollScope) {
        // One pass covers 24 pixels in 500 ms. Repeated back to back by PreventInputCoroutine,
        // that is about 48 pixels per second.
        animate(0f, 24f, animationSpec = tween(500,
                    easing = w.b0_2.c), block = f0.j0_2(previous, scope, 1))
    }
}
