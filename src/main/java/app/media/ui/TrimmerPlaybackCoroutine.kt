package app.media.ui

import kotlinx.coroutines.delay
import ixvelio.app.remove.screen.video.enhance.view.VideoTrimmerView

class TrimmerPlaybackCoroutine(private val view: VideoTrimmerView) {
    // Polls the playback position every 20 ms and stops at the trim end.
    public suspend fun run() {
        // Capped at 100,000 ticks of at least 20 ms, about 33 minutes, after which polling stops.
        repeat(100_000) {
            delay(20)
            if (view.player.isPlaying) {
                val currentMs = view.player.currentPosition
                view.setSeekBarProgressFromDuration(currentMs)

                // Once the trim end is reached, playback pauses and rewinds, and polling
                // continues.
                if (currentMs >= view.trimEndMs) {
                    view.resetToTrimStart()
                }
            }
        }
    }
}
