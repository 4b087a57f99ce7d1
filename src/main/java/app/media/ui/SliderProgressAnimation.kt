/*
 * Coroutine body that keeps the slider's zoomSlider in step with playback. It checks every 20 ms
 * for at most 100,000 rounds, about 33 minutes of delays, and moves the slider only while the
 * player is playing.
 */
package app.media.ui

import androidx.media3.common.Player
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import ixvelio.app.remove.screen.video.enhance.view.BeforeAfterVideoSlider

class SliderProgressAnimation(
    val playerRef: Player,
    val sliderRef: BeforeAfterVideoSlider,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val maxSteps = 100_000
        var step = 0
        while (step < maxSteps) {
            delay(20)
            if (playerRef.isPlaying) {
                val player = playerRef
                // Example: position 3000 of duration 12000 with valueTo 100 gives 0.25, so the
                // slider moves to 25.
                val playbackRatio = player.currentPosition.toFloat() / player.duration.toFloat()
                val progressValue = sliderRef.binding.zoomSlider.valueTo * playbackRatio
                // Results outside valueFrom..valueTo, including NaN, are skipped, since Material's
                // Slider does not accept out-of-range values.
                if (progressValue >= sliderRef.binding.zoomSlider.valueFrom &&
                    progressValue <= sliderRef.binding.zoomSlider.valueTo
                ) {
                    sliderRef.binding.zoomSlider.value = progressValue
                }
            }
            step++
        }
    }
}
