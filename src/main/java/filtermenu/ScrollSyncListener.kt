package filtermenu

import android.view.View
import ixvelio.app.remove.screen.editor.filter.lut.LutFilterMenuView

/** Keeps the filter menu's category tab on the category of the filters scrolled into view. */
class ScrollSyncListener(private val menuView: LutFilterMenuView) : View.OnScrollChangeListener {
    override fun onScrollChange(v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        LutFilterMenuView.syncCategoryWithScroll(menuView)
    }
}
