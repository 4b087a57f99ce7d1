package app.media.ui

import android.content.Context
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import ixvelio.app.remove.screen.video.enhance.view.BeforeAfterVideoSlider

class DualPlayerSelector(
    val context: Context,
    val slider: BeforeAfterVideoSlider,
) {

    /**
     * The slider's listeners of the original's and of the result's player; setMode keeps only the
     * one of the leading player attached.
     */
    val firstSource: Player.Listener = SliderPlayerListener(slider)
    val secondSource: Player.Listener = SliderPlayerListener(slider)

    val player1: ExoPlayer = ExoPlayer.Builder(context).build()
    val player2: ExoPlayer = ExoPlayer.Builder(context).build()

    var mode: PlayerMode = PlayerMode.COMPARE

    /**
     * Depends on PlayerMode ordinal order: 0 is player1, 1 is compare, 2 is player2. Reordering
     * the enum changes which player is returned.
     */
    val activePlayer: ExoPlayer
        get() =
            when (mode.ordinal) {
                0 -> player1
                // Comparing both: the shorter video leads
                1 ->
                    if (player1.duration < player2.duration) {
                        player1
                    } else {
                        player2
                    }
                2 -> player2
                else -> throw NoWhenBranchMatchedException()
            }
}
