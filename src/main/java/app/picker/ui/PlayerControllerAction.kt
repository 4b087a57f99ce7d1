package app.picker.ui

import androidx.core.app.q0
import q5.o_2

internal class PlayerControllerAction(private val player: o_2, private val kind: Int) :
    () -> Unit {

    override fun invoke() {
        // kind 0 calls A0 and any other kind calls z0; the player must be a q0.
        when (kind) {
            0 -> (player as q0).A0()
            else -> (player as q0).z0()
        }
    }
}
