/*
 * Runs ContextMenuStateUpdater inside the given gesture scope, so that pointer input updates the
 * stored ContextMenuState.
 */
package app.contextmenu

import app.home.util.runWithContext
import app.ui.StateLambda
import pointer.GestureScope

class ContextMenuLoader(val state: ContextMenuState) {
    suspend fun load(scope: GestureScope) = runWithContext(scope, ContextMenuStateUpdater(StateLambda(state, 16)))
}
