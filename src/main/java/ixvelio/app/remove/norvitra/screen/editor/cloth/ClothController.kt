/*
 * Builds an Epoxy list of cloth choices: a "none" entry first, then one model per item, with the
 * selected mark set by comparing each entry against selectedItem. Every click goes through
 * onItemSelected, which updates selectedItem and then reports to callback. The "none" entry
 * reports ClothItem.EMPTY with position -1.
 */
package ixvelio.app.remove.norvitra.screen.editor.cloth

import android.view.View

import editor.cloth.ClothItemModel_
import editor.cloth.ClothNoneItemModel_

import ixvelio.app.remove.norvitra.data.ClothItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic.BaseListEpoxyController

class ClothController :
    BaseListEpoxyController<ClothItem>() {

    private fun onItemSelected(clothItem: ClothItem, clothPosition: Int) {
        // Tapping the item that is already selected, or the "none" entry, clears the selection.
        // Any other tap selects the tapped item.
        selectedItem = if (clothItem == selectedItem || clothItem == ClothItem.EMPTY) {
            null
        } else {
            clothItem
        }
        // The callback receives the tapped item, not the new selection. A second tap on the
        // selected item still reports that item, even though selectedItem is now null.
        callback?.invoke(clothItem, clothPosition)
    }

    override fun buildModels() {
        ClothNoneItemModel_()
            .id("none_item")
            .selected(selectedItem == null)
            .clickListener(
                View.OnClickListener {
                    onItemSelected(ClothItem.EMPTY, -1)
                }
            )
            .addTo(this)
        items
            .forEachIndexed { index, clothItem ->
                ClothItemModel_()
                    .item(clothItem)
                    .selected(clothItem == selectedItem)
                    .id(clothItem.toString())
                    .clickListener(
                        View.OnClickListener {
                            onItemSelected(clothItem, index)
                        }
                    )
                    .addTo(this)
            }
    }
}
