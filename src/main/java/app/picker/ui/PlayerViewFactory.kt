package app.picker.ui

import android.content.Context
import androidx.compose.runtime.DisposableEffectScope
import androidx.media3.ui.PlayerView
import androidx.media3.common.Player

// kind 0 builds the dispose handler, any other kind builds the player view
internal class PlayerViewFactory(private val player: Player, private val kind: Int) :
    (Any) -> Any {

    override fun invoke(arg: Any): Any {
        return when (kind) {
            // Playback pauses when the effect leaves composition.
            0 -> (arg as DisposableEffectScope).onDispose { player.pause() }
            else -> {
                val view = PlayerView(arg as Context, null)
                // The player view's own playback controls are hidden.
                view.setUseController(false)
                view.setPlayer(player)
                player.play()
                view
            }
        }
    }
}
