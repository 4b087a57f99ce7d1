/*
 * Routes top bar clicks to its callbacks: action 0 is undo, 1 is redo and any other value is
 * close. Clicks are ignored when callbacks is null.
 */
package app.remove.ui

import android.view.View
import ixvelio.app.remove.customview.EditorTopAppBar

class TopAppBarClickListener(
    private val bar: EditorTopAppBar,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> bar.callbacks?.onUndo()
            1 -> bar.callbacks?.onRedo()
            else -> bar.callbacks?.onClose()
        }
    }
}
