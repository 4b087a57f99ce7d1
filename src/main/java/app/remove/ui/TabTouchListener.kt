package app.remove.ui

import android.view.MotionEvent
import android.view.View
import ixvelio.app.remove.customview.EditorTabLayout

class TabTouchListener(
    private val tabLayout: EditorTabLayout,
    private val tabIndex: Int
) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Consumes the down event when a host exists and refuses tabIndex. Other actions
        // are never consumed.
        return if (event.action == MotionEvent.ACTION_DOWN) {
            val host = tabLayout.pickerHost
            host != null && !host.canSelectTab(tabIndex)
        } else {
            false
        }
    }
}
