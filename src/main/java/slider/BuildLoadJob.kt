package slider

import imaging.ImageToolkit
import ixvelio.app.remove.customview.BeforeAfterImageSlider
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Shows a before/after pair on the slider from two image files: [beforeFile] as the before image,
 * then [afterFile] as the after image once the before image's size is known to [cache].
 */
class BuildLoadJob(
    private val slider: BeforeAfterImageSlider,
    private val cache: ImageToolkit,
    private val beforeFile: String,
    private val afterFile: String,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        cache.size(beforeFile) ?: return
        slider.setBeforeImage(beforeFile)
        slider.setImage(afterFile, false)
    }
}
