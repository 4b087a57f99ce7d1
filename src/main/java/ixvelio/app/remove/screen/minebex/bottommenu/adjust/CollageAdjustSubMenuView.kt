/*
 * Builds a white vertical panel that puts the adjustment menu above the editor bottom bar and
 * exposes both children so callers can wire them up.
 */
package ixvelio.app.remove.screen.minebex.bottommenu.adjust

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import ixvelio.app.remove.customview.EditorBottomBar
import ixvelio.app.remove.screen.editor.adjustment.AdjustMenuView
import ui.BottomBarAttacher
import ui.BottomBarPosition

class CollageAdjustSubMenuView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val adjustMenuViewLazy = lazy { AdjustMenuView(context) }
    val adjustMenuView: AdjustMenuView by adjustMenuViewLazy
    private val bottomBarViewLazy = lazy { EditorBottomBar(context) }
    val bottomBarView: EditorBottomBar by bottomBarViewLazy
    private val bottomAnchor = BottomBarAttacher(this, BottomBarPosition.BOTTOM)

    init {
        setBackgroundColor(Color.WHITE)
        orientation = VERTICAL
        // Reading the delegated properties here forces both lazies, so the children exist once the
        // view is built, and this add order puts the menu above the bar.
        addView(adjustMenuView)
        addView(bottomBarView)
        // Swallow clicks on the menu background
        setOnClickListener { }
    }
}
