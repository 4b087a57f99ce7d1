package premium

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.ScrollScope
import kotlin.jvm.internal.Ref

/** Scrolls by 24 pixels over 500 ms. */
internal class AnimationCoroutine(val previous: Ref.FloatRef) : suspend (ScrollScope) -> Unit {
    override suspend fun invoke(scope: ScrollScope) {
        // One pass covers 24 pixels in 500 ms. Repeated back to back by PreventInputCoroutine,
        // that is about 48 pixels per second.
        animate(0f, 24f, animationSpec = tween(500,
                    easing = LinearEasing)) { value, _ ->
            // Each frame scrolls by the step since the last one, counting what was consumed.
            previous.element += scope.scrollBy(value - previous.element)
        }
    }
}
