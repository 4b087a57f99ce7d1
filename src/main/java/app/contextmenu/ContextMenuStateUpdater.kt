/*
 * Opens the context menu on a press. It waits for an eligible down event, sets the state to
 * OpenStatus at that position, then waits for the pointer to lift.
 */
package app.contextmenu

import app.ui.StateLambda
import app.work.util.awaitEligibleSpec
import gestures.awaitPointerUp
import pointer.AwaitScope
import pointer.PointerPass

class ContextMenuStateUpdater(val callback: StateLambda) {

    /**
     * callback.target must be a ContextMenuState, or the cast throws.
     */
    suspend operator fun invoke(scope: AwaitScope) {
        val down = scope.awaitEligibleSpec()
        down.release()
        (callback.target as ContextMenuState).status.value = OpenStatus(down.position)
        val up = scope.awaitPointerUp(PointerPass.Main)
        // awaitPointerUp can yield null, and then nothing is released.
        up?.release()
    }
}
