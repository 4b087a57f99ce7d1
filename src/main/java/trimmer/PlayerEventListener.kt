package trimmer

import android.view.View
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.Player
import app.media.ui.TrimmerPlaybackCoroutine
import ixvelio.app.remove.screen.video.enhance.view.VideoTrimmerView
import kotlinx.coroutines.launch

/**
 * Follows the trimmer's player. The first READY state finishes the trimmer's loading, which sets
 * up the range. While the player plays, the play icon hides and the position is polled on the
 * screen's lifecycle scope; a pause stops the polling and shows the icon again. [kind] names the
 * view listened to; the video trimmer registers with 1.
 */
class PlayerEventListener(private val view: VideoTrimmerView, val kind: Int) : Player.Listener {

    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_READY && view.isLoading) {
            view.onVideoLoaded()
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        view.binding.iconVideoPlay.visibility = if (isPlaying) View.GONE else View.VISIBLE
        view.playbackJob?.cancel()
        view.playbackJob = if (isPlaying) {
            view.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                TrimmerPlaybackCoroutine(view).run()
            }
        } else {
            null
        }
    }
}
