package app.editor.menu

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import app.editor.util.AdjustmentUtils
import app.editor.util.LayerTransformUtils
import layerutils.ShadowUtils
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.customview.LayerActionItemView

abstract class LayerActionMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    abstract val menuItem: LayerItem
    open val outlineView: LayerActionItemView? = null
    open val shadowView: LayerActionItemView? = null
    open val adjustView: LayerActionItemView? = null
    open val optionLockView: LayerActionItemView? = null
    open val scrollView: NestedScrollView? = null

    /**
     * Each view is optional, so subclasses that don't override one simply skip its update.
     */
    fun updateActionViews() {
        outlineView?.setActive(!LayerTransformUtils.isNoOutline(menuItem.outline))
        shadowView?.setActive(!ShadowUtils.isNoShadow(menuItem.shadow))
        // Active when any adjustment differs from its default value
        adjustView?.setActive(AdjustmentUtils.toAdjustmentList(menuItem.adjusts).any { it.current != it.defaultValue })
    }

    fun updateLockState() {
        // Reads menuItem once so the icon and label come from the same item.
        val item = menuItem
        val isLocked = item.isLocked
        optionLockView?.apply {
            // The icon and label show the opposite of the current state: an unlocked item shows
            // the lock icon and "lock" text.
            imageView.setImageResource(if (!isLocked) R.drawable.ic_lock_black_24dp else R.drawable.ic_unlock_black_24dp)
            textView.setText(if (!isLocked) R.string.common_lock else R.string.common_unlock)
        }
    }

}
