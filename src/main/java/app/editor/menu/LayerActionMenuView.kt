/*
 * Base class for a layer action menu. Subclasses supply menuItem and whichever action views they
 * have. The two update methods refresh those views from menuItem and skip any view that is left
 * null.
 */
package app.editor.menu

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.customview.LayerActionItemView
import ixvelio.app.remove.screen.editor.adjustment.AdjustItem

abstract class LayerActionMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    abstract val menuItem: LayerItem
    /**
     * These views default to null, so a subclass without a given control can leave it unset and
     * the updates will skip it.
     */
    open val outlineView: LayerActionItemView? = null
    open val shadowView: LayerActionItemView? = null
    open val adjustView: LayerActionItemView? = null
    open val optionLockView: LayerActionItemView? = null
    open val scrollView: NestedScrollView? = null

    /**
     * Outline and shadow show as active whenever their setting on the item is not none.
     */
    fun updateActionViews() {
        outlineView?.setActive(!menuItem.outline.isNone())
        shadowView?.setActive(!menuItem.shadow.isNone())
        // Active when any adjustment differs from its default value
        adjustView?.setActive(AdjustItem.items.any { item -> menuItem.adjusts.any { it.id == item.key && it.value != item.defaultValue } })
    }

    fun updateLockState() {
        // menuItem is read once, so the icon and the text are set from the same item.
        val item = menuItem
        val isLocked = item.isLocked
        optionLockView?.apply {
            // An unlocked item shows the ic_lock icon with common_lock text, and a locked item
            // shows the unlock pair.
            imageView.setImageResource(if (!isLocked) R.drawable.ic_lock_black_24dp else R.drawable.ic_unlock_black_24dp)
            textView.setText(if (!isLocked) R.string.common_lock else R.string.common_unlock)
        }
    }

}
