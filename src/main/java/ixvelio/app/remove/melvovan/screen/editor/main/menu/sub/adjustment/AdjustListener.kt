package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.adjustment

import app.editor.menu.LayerItem
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerAdjust

/** Told the adjustments chosen in the adjust menu for the layer it was opened for. */
fun interface AdjustListener {
    fun applyAdjustments(item: LayerItem, adjusts: List<LayerAdjust>)
}
