/*
 * Coroutine body that polls once a second, up to three times, for a nonzero horizontal scroll
 * range on the slider. Once the range appears, it opens the video in the slider's second player
 * and starts a new overscroll coroutine. After three misses, about three seconds, it logs an error
 * instead.
 */
package app.media.ui

import android.net.Uri
import app.home.util.openVideoUri
import logging.LogRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ixvelio.app.remove.screen.video.enhance.view.BeforeAfterVideoSlider

class ScrollRangeCoroutine(
    val sliderRef: BeforeAfterVideoSlider,
    val uriRef: Uri,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        var attempts = 0

        while (attempts < 3) {
            delay(1000)

            if (BeforeAfterVideoSlider.getScrollRange(sliderRef) != 0) {
                val playerManager = BeforeAfterVideoSlider.getSliderPlayerManager(sliderRef)
                openVideoUri(playerManager.player2, uriRef)
                // Cancelling the previous job first keeps at most one overscroll coroutine running
                // per slider.
                sliderRef.overscrollJob?.cancel()
                sliderRef.overscrollJob =
                    sliderRef.launch(
                        block = OverscrollCoroutine(sliderRef),
                    )
                return
            }

            attempts++
        }

        LogRegistry.error(AppStartException("Unable to calculate horizontal scroll range"))
        sliderRef.listener
    }
}
