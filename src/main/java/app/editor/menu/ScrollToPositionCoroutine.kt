package app.editor.menu

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuLayerView
import ixvelio.app.remove.melvovan.screen.editor.main.menu.main.EditorMainMenuEpoxyRecyclerView

/**
 * The scope argument is unused.
 */
class ScrollToPositionCoroutine(
    val view: EditorMenuLayerView,
    val index: Int
) : suspend (CoroutineScope) -> Unit {

    // Waits briefly before scrolling the main menu list to the given position
    override suspend fun invoke(scope: CoroutineScope) {
        // Cancelling within 100 ms skips the scroll; the cast throws ClassCastException if the
        // recycler is another type.
        delay(100L)
        (view.recyclerView as EditorMainMenuEpoxyRecyclerView).smoothScrollToPosition(index)
    }
}
