package app.media.ui

import android.content.Context
import app.player.VideoPlayer
import app.player.VideoPlayerBuilder
import app.player.VideoPlayerImpl

class DualPlayerSelector(
    val context: Context,
    val firstSource: VideoSource,
    val secondSource: VideoSource,
) {

    val player1: VideoPlayer = VideoPlayerBuilder(context).build()
    val player2: VideoPlayer = VideoPlayerBuilder(context).build()

    var mode: PlayerMode = PlayerMode.COMPARE

    /**
     * Depends on PlayerMode ordinal order: 0 is player1, 1 is compare, 2 is player2. Reordering
     * the enum changes which player is returned.
     */
    val activePlayer: VideoPlayer
        get() =
            when (mode.ordinal) {
                0 -> player1
                // Comparing both: the shorter video leads
                1 ->
                    if ((player1 as VideoPlayerImpl).duration() < (player2 as VideoPlayerImpl).duration()) {
                        player1
                    } else {
                        player2
                    }
                2 -> player2
                else -> throw NoWhenBranchMatchedException()
            }
}
