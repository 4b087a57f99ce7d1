package app.media.ui

import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import ixvelio.app.remove.screen.video.enhance.view.BeforeAfterVideoSlider

/**
 * Follows the leading player of a [BeforeAfterVideoSlider] (DualPlayerSelector moves it between the
 * two players as the mode changes): the first READY state of each video tells the slider the video
 * is ready, and play and pause start and stop the slider's progress animation.
 */
class SliderPlayerListener(private val slider: BeforeAfterVideoSlider) : Player.Listener {

    // A seek also passes through READY; only the first one after a new video counts.
    private var readyReported = false

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        readyReported = false
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_READY && !readyReported) {
            readyReported = true
            BeforeAfterVideoSlider.onVideoReady(slider)
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        BeforeAfterVideoSlider.syncPlayback(slider, isPlaying)
    }
}
