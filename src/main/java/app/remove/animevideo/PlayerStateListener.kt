/*
 * Reacts to player events for AnimeVideoResultFragment. When playback starts, it hides the
 * thumbnail at once and hides the controls half a second later. When playback stops, it shows the
 * controls, and playback errors are only logged.
 */
package app.remove.animevideo

import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import kotlinx.coroutines.delay

internal class PlayerStateListener(private val fragment: AnimeVideoResultFragment) :
    Player.Listener {

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        with(fragment) {
            if (isPlaying) {
                // Runs in the view lifecycle scope, so the delayed hide is cancelled if the view
                // is destroyed instead of reading a cleared binding.
                viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                    delay(500)
                    binding.videoView.hideController()
                }
                // Hide the thumbnail background once the video starts
                binding.thumbnailBackground.isVisible = false
            } else {
                // Show the controls while the video is not playing
                binding.videoView.showController()
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        timber.log.Timber.e(error)
    }
}
