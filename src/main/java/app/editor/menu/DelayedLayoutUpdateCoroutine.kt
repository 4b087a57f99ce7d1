/*
 * Waits 250 ms, then stores the layout's current index as previous and sets the target index and
 * visibility. It scrolls to index only when layout.height is below index or there is no menu.
 */
package app.editor.menu

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuLayout

class DelayedLayoutUpdateCoroutine(
    val layout: EditorMenuLayout,
    val index: Int,
    val hasMenu: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // If the scope is cancelled during this delay, none of the updates below run.
        delay(250L)
        layout.previousIndex = layout.currentIndex
        layout.targetIndex = index
        layout.isVisible = hasMenu
        if (layout.height < index
            || !hasMenu) {
            layout.scrollToIndex(index)
        }
    }
}
