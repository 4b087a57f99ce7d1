/*
 * Builds one menu row per adjustment item for an Epoxy list and tracks the selected item. A click
 * resolves the item by key against the current list, stores it as selected and passes it to the
 * callback.
 */
package ixvelio.app.remove.screen.editor.adjustment

import android.content.Context
import com.airbnb.epoxy.EpoxyController
import ixvelio.app.remove.screen.editor.addtext.ControllerProperty

class AdjustMenuEpoxyController(val context: Context) : EpoxyController() {
    var items: List<AdjustItem> by ControllerProperty<List<AdjustItem>>(this)

    var selectedItem: AdjustItem? by ControllerProperty<AdjustItem?>(this, 1)

    var callbacks: ((AdjustItem) -> Unit)? by ControllerProperty<((AdjustItem) -> Unit)?>(this, 2)

    override fun buildModels() {
        items.forEach { adjustItem ->
            AdjustMenuItemViewModel_().apply {
                val itemString = context.getString(adjustItem.typeId)
                id(adjustItem.key)
                icon(adjustItem.order)
                title(itemString)
                itemSelected(selectedItem?.key == adjustItem.key)
                clickListener { _ ->
                    val currentItem = com.bumptech.glide.f_2.H(adjustItem.key, items) ?: return@clickListener
                    selectedItem = currentItem
                    callbacks?.invoke(currentItem)
                }
            }.also { add(it) }
        }
    }
}
