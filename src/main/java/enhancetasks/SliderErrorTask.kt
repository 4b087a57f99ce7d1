package enhancetasks

import ixvelio.app.remove.screen.enhance.EnhanceImageActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Shows the enhance screen's error dialog when the before/after slider could not be laid out.
 */
class SliderErrorTask(
    private val activity: EnhanceImageActivity,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.showApiErrorDialog()
    }
}
