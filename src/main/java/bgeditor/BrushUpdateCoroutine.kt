package bgeditor

import ixvelio.app.remove.screen.removebg.customview.BrushImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Renders the mask of [brush] with all its strokes at the image's size, off the main thread, and
 * hands it to [onResult] (null when the brush has no image).
 */
class BrushUpdateCoroutine(
    private val brush: BrushImageView,
    private val onResult: (Any?) -> Unit,
) {
    suspend operator fun invoke() {
        val mask = withContext(Dispatchers.Default) { brush.renderMask() }
        onResult(mask)
    }
}
