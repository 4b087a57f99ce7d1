package app.picker.ui

import androidx.media3.common.Player

internal class PlayerControllerAction(private val player: Player, private val kind: Int) :
    () -> Unit {

    override fun invoke() {
        // kind 0 starts playback and any other kind pauses it.
        when (kind) {
            0 -> player.play()
            else -> player.pause()
        }
    }
}
