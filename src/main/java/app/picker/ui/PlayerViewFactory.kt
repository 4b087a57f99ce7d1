package app.picker.ui

import android.content.Context
import androidx.compose.runtime.DisposableEffectScope
import androidx.core.app.q0
import androidx.media3.ui.PlayerView
import q5.o_2

// kind 0 builds the dispose handler, any other kind builds the player view
internal class PlayerViewFactory(private val player: o_2, private val kind: Int) :
    (Any) -> Any {

    override fun invoke(arg: Any): Any {
        return when (kind) {
            // The player must also be a q0, or the cast throws; z0 runs when the effect leaves
            // composition.
            0 -> (arg as DisposableEffectScope).onDispose { (player as q0).z0() }
            else -> {
                val view = PlayerView(arg as Context, null)
                // The player view's own playback controls are hidden.
                view.setUseController(false)
                view.setPlayer(player)
                (player as q0).A0()
                view
            }
        }
    }
}
