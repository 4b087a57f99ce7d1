package app.template.category

import ixvelio.app.remove.network.model.LUTItem
import ixvelio.app.remove.screen.editor.filter.lut.LutFilterMenuView

/**
 * Two-argument callbacks that R8 merged into one class; kind picks the target. Kind 23: a filter
 * of a LutFilterMenuView was tapped (item and its position): the menu reports it.
 */
class DispatchLambda(
    private val target: Any,
    private val kind: Int,
) : (Any?, Any?) -> Unit {
    override fun invoke(first: Any?, second: Any?) {
        when (kind) {
            23 -> {
                val menuView = target as LutFilterMenuView
                menuView.callbacks?.onLutItemSelected(first as LUTItem)
            }
            else -> throw IllegalArgumentException("Unknown callback kind $kind")
        }
    }
}
