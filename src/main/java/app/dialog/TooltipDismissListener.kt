/*
 * Frees the tooltip slot for its type when the popup closes, then runs the caller's optional
 * callback.
 */
package app.dialog

import android.widget.PopupWindow
import functions.Action

class TooltipDismissListener(
    private val type: TooltipType,
    private val onDismissCallback: Action?
) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        Tooltips.shownTypes.remove(type)
        onDismissCallback?.invoke()
    }
}
