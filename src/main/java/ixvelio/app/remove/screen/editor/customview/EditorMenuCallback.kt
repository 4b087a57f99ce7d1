/*
 * Forwards a service picked in the menu to the menu view's callbacks, cast to EditorToolListener;
 * nothing happens while callbacks is null.
 */
package ixvelio.app.remove.screen.editor.customview

import app.editor3.EditorToolListener
import kt.EditorService

/**
 * Callback for the menu view to forward service selections.
 */
class EditorMenuCallback(
    val menuView: EditorMenuView,
    val mode: Int,
) : PickerHost {
    override fun onServiceSelected(tool: EditorService) {
        // Both branches make the same call, so mode does not change the outcome.
        when (mode) {
            0 -> menuView.callbacks?.let { (it as EditorToolListener).onToolSelected(tool) }
            else -> menuView.callbacks?.let { (it as EditorToolListener).onToolSelected(tool) }
        }
    }
}
