/*
 * Long clicks are passed to onUndoLongClick, and that result, passed through orFalse, decides
 * whether the click is consumed.
 */
package app.remove.ui

import android.view.View
import app.tasks.orFalse
import ixvelio.app.remove.customview.EditorTopAppBar

class TopAppBarLongClickListener(private val bar: EditorTopAppBar) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        return bar.callbacks?.onUndoLongClick().orFalse()
    }
}
