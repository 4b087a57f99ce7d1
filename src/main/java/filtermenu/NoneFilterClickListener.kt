package filtermenu

import android.view.View
import ixvelio.app.remove.screen.editor.filter.lut.LutFilterMenuView

/**
 * Click on the filter menu's "none" button (kind 0): clears the selected filter and reports null.
 */
class NoneFilterClickListener(
    private val menuView: LutFilterMenuView,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                menuView.setSelectedFilter(null)
                menuView.callbacks?.onLutItemSelected(null)
            }
        }
    }
}
