/*
 * Builds a white, vertical panel that stacks a LUT filter menu above an editor bottom bar, with a
 * bottom bar wrapper anchored to this view.
 */
package ixvelio.app.remove.screen.minebex.bottommenu.filter

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import bottombar.BottomBarPosition
import bottombar.BottomBarWrapper
import ixvelio.app.remove.customview.EditorBottomBar
import ixvelio.app.remove.screen.editor.filter.lut.LutFilterMenuView

class CollageFilterSubMenuView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    val bottomBarWrapper = BottomBarWrapper(this, BottomBarPosition.BOTTOM)

    val filterMenuView: LutFilterMenuView by lazy { LutFilterMenuView(context) }
    val bottomBarView: EditorBottomBar by lazy { EditorBottomBar(context) }

    init {
        setBackgroundColor(Color.WHITE)
        orientation = VERTICAL

        // Reading the lazy views here creates both at construction, and adding the filter menu
        // first places it above the bottom bar.
        addView(filterMenuView)
        addView(bottomBarView)
        // Swallow clicks so they don't reach the views behind the menu
        setOnClickListener { }
    }
}
