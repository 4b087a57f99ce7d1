package ixvelio.app.remove.norvitra.screen.editor.backdrop

import android.view.View
import editor.cloth.ClothItemModel_
import ixvelio.app.remove.norvitra.data.ClothItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic.BaseListEpoxyController

/**
 * Adapter for the passport editor's backdrop picker: one thumbnail entry per backdrop, and always
 * one of them chosen (the list is filled with setDataAndAutoSelect), so there is no "none" entry.
 */
class BackdropController : BaseListEpoxyController<ClothItem>() {

    private fun onItemSelected(backdrop: ClothItem, position: Int) {
        // Tapping the chosen backdrop keeps it; a backdrop can only be replaced, not cleared.
        if (backdrop != selectedItem) {
            selectedItem = backdrop
            callback?.invoke(backdrop, position)
        }
    }

    override fun buildModels() {
        items.forEachIndexed { index, backdrop ->
            ClothItemModel_()
                .item(backdrop)
                .selected(backdrop == selectedItem)
                .id("backdrop_$index")
                .clickListener(View.OnClickListener { onItemSelected(backdrop, index) })
                .addTo(this)
        }
    }
}
