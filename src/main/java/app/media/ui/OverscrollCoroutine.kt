package app.media.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import ixvelio.app.remove.screen.video.enhance.view.BeforeAfterVideoSlider

/**
 * Runs after the before/after video slider's zoom or pan changed, or its result video was loaded:
 * once the layout has settled, the result video is clipped again to the seek bar's split (see
 * BeforeAfterVideoSlider.applySeekBarProgress). The slider cancels the previous run before it
 * starts a new one, so only the last change is applied.
 */
class OverscrollCoroutine(
    private val slider: BeforeAfterVideoSlider,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(SETTLE_DELAY_MS)
        BeforeAfterVideoSlider.applySeekBarProgress(slider)
    }

    private companion object {
        /** How long the layout is given to settle, as the seek bar's own width change waits. */
        const val SETTLE_DELAY_MS = 200L
    }
}
