/*
 * Callback routed to the bar's controller: action 0 means done and any other value means cancel. A
 * null controller is skipped.
 */
package app.remove.ui

import ixvelio.app.remove.customview.EditorBottomBar

class EditorBottomBarAction(
    private val bar: EditorBottomBar,
    private val action: Int
) : () -> Unit {
    override fun invoke() {
        when (action) {
            0 -> bar.controller?.onDoneClick()
            else -> bar.controller?.onCancelClick()
        }
    }
}
