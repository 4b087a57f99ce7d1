/*
 * resolveSize first tries computeSize. If either axis can't be resolved yet, it suspends and
 * registers a PreDrawListener. That listener reruns computeSize on each pre-draw pass until it
 * succeeds, then unregisters itself and resumes the coroutine with the size. If the coroutine is
 * cancelled, the listener is removed instead. Each axis goes through resolveDimension, which
 * prefers the layout parameter, then falls back to the measured size, subtracting padding only
 * when waitForLayout is true.
 */
package view.sizing

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/** A [SizeResolver] that measures the size of the provided [view]. */
class ViewSizeResolver(
    val view: View,
    val waitForLayout: Boolean
) : SizeResolver {

    override suspend fun resolveSize(): Size2 {
        // Use the current size if it can already be resolved.
        computeSize()?.let { return it }

        // Otherwise, wait for a pre-draw pass.
        return suspendCancellableCoroutine { cont ->
            val viewTreeObserver = view.viewTreeObserver
            val preDrawListener = PreDrawListener(viewTreeObserver, cont)

            viewTreeObserver.addOnPreDrawListener(preDrawListener)
            cont.invokeOnCancellation {
                // A dead ViewTreeObserver can't be modified, so the view's current observer is
                // used to remove the listener.
                if (viewTreeObserver.isAlive) {
                    viewTreeObserver.removeOnPreDrawListener(preDrawListener)
                } else {
                    view.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
                }
            }
        }
    }

    fun computeSize(): Size2? {
        // A view with no layout params counts as MATCH_PARENT, which is negative, so its measured
        // width decides.
        val width = resolveDimension(
            layoutParam = view.layoutParams?.width ?: ViewGroup.LayoutParams.MATCH_PARENT,
            rawViewSize = view.width,
            paddingSize = if (waitForLayout) view.paddingLeft + view.paddingRight else 0
        ) ?: return null
        val height = resolveDimension(
            layoutParam = view.layoutParams?.height ?: ViewGroup.LayoutParams.MATCH_PARENT,
            rawViewSize = view.height,
            paddingSize = if (waitForLayout) view.paddingTop + view.paddingBottom else 0
        ) ?: return null
        return Size2(width, height)
    }

    override fun equals(other: Any?) = other is ViewSizeResolver &&
        view == other.view &&
        waitForLayout == other.waitForLayout

    override fun hashCode() = 31 * view.hashCode() + waitForLayout.hashCode()

    private inner class PreDrawListener(
        private var viewTreeObserver: ViewTreeObserver?,
        private val cont: CancellableContinuation<Size2>
    ) : ViewTreeObserver.OnPreDrawListener {

        override fun onPreDraw(): Boolean {
            // Keep waiting until the view can be measured.
            val size = computeSize() ?: return true
            viewTreeObserver?.apply {
                if (isAlive) {
                    removeOnPreDrawListener(this@PreDrawListener)
                } else {
                    view.viewTreeObserver.removeOnPreDrawListener(this@PreDrawListener)
                }
            }
            viewTreeObserver = null
            // Checking isActive avoids resuming a continuation that was cancelled, since resuming
            // a finished continuation throws.
            if (cont.isActive) cont.resume(size)
            // Returning true lets the current draw go ahead even after the size is found.
            return true
        }
    }

    companion object {

        /** Return the dimension given the [layoutParam], [rawViewSize] and [paddingSize] that should be used. */
        @JvmStatic
        fun resolveDimension(
            layoutParam: Int,
            rawViewSize: Int,
            paddingSize: Int
        ): com.bumptech.glide.d_2? = when {
            layoutParam == ViewGroup.LayoutParams.WRAP_CONTENT -> {
                // Always use the original size if we determine the size of the view is WRAP_CONTENT.
                OriginalSize
            }
            // With padding 20, a layout width of 200 gives 180. MATCH_PARENT is -1, so it falls to
            // the measured size, and an unlaid-out view of size 0 gives null.
            layoutParam - paddingSize > 0 -> PixelSize(layoutParam - paddingSize)
            rawViewSize - paddingSize > 0 -> PixelSize(rawViewSize - paddingSize)
            else -> null
        }
    }
}
